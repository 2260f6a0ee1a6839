/*
 * Yields path and what lies below it, children before parents and without entering symlinked
 * directories, so a directory always follows its contents.
 */
package filesystem.recursive

import okio.FileSystem
import okio.Path

suspend fun SequenceScope<Path>.deleteRecursivelyCoroutine(
    fileSystem: FileSystem,
    path: Path
) {
    collectRecursively(
        fileSystem = fileSystem,
        stack = ArrayDeque(),
        path = path,
        followSymlinks = false,
        postorder = true
    )
}
