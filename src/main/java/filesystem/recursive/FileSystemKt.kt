/*
 * Walks a directory tree lazily inside a sequence builder, yielding each path before or after its
 * children. stack holds the resolved directories of the current descent and is checked to detect
 * symlink cycles.
 */
package filesystem.recursive

import okio.FileSystem
import okio.Path
import java.io.IOException

suspend fun SequenceScope<Path>.collectRecursively(
    fileSystem: FileSystem,
    stack: ArrayDeque<Path>,
    path: Path,
    followSymlinks: Boolean,
    postorder: Boolean
) {
    if (!postorder) {
        yield(path)
    }

    // A path that is not a listable directory gives null here, treated as having no children.
    val children = fileSystem.listOrNull(path).orEmpty()
    if (children.isNotEmpty()) {
        // Resolve the chain of symlinks that starts at this path.
        var child = path
        var depth = 0
        while (true) {
            if (followSymlinks && child in stack) {
                throw IOException("$SYMLINK_LOOP_MESSAGE$path")
            }

            val target = fileSystem.metadata(child).symlinkTarget ?: break
            // Relative targets resolve against the link's parent; normalize = false keeps ..
            // segments as written.
            child = child.parent!!.resolve(target, normalize = false)
            depth++
        }

        // A symlinked directory is only descended into when symlinks are followed.
        if (followSymlinks || depth == 0) {
            stack.addLast(child)
            try {
                for (it in children) {
                    collectRecursively(fileSystem, stack, it, followSymlinks, postorder)
                }
            } finally {
                // Popping in finally keeps stack matched to the descent even when a cycle
                // exception or cancellation unwinds.
                stack.removeLast()
            }
        }
    }

    if (postorder) {
        yield(path)
    }
}

private const val SYMLINK_LOOP_MESSAGE = "symlink cycle at "
