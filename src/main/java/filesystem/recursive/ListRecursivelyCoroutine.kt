/*
 * Yields the paths beneath path in preorder, not path itself, following symlinks only when
 * symlinkListener is true.
 */
package filesystem.recursive

import okio.FileSystem
import okio.Path

suspend fun SequenceScope<Path>.listRecursivelyCoroutine(
    path: Path,
    symlinkListener: Boolean,
    fileSystem: FileSystem
) {
    val stack = ArrayDeque<Path>()
    // The root sits on the stack so a symlink resolving back to it is reported as a cycle.
    stack += path

    fileSystem.list(path).forEach { child ->
        collectRecursively(
            fileSystem = fileSystem,
            stack = stack,
            path = child,
            followSymlinks = symlinkListener,
            postorder = false
        )
    }
}
