package com.velrito

/** The service variants AppInfo.environment can hold, as a build of each variant sets it. */
object Environment {
    const val TestDev = 1
    const val PublishDev = 2
    const val Dev = 3
    const val DevRelease = 4
    const val WebApiDev = 5
    const val Release = 6
}
