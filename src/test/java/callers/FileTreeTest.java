/*
 * Builds a small tree with a symbolic link back to its root in a JUnit temporary folder, and
 * drives the list and delete walks through a Kotlin sequence. The expected lists put directories
 * before their entries when listing and after them when deleting. Following the link must fail as
 * a cycle.
 */
package callers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import filesystem.recursive.DeleteRecursivelyCoroutineKt;
import filesystem.recursive.ListRecursivelyCoroutineKt;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.sequences.SequenceScope;
import kotlin.sequences.SequencesKt;

import okio.FileSystem;
import okio.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The recursive walk over a real temporary tree on okio's system file system. */
public class FileTreeTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final FileSystem fs = FileSystem.SYSTEM;
    private Path root;

    /** root/a/b/y.txt, root/a/x.txt, root/z.txt and root/a/back, a link to root. */
    @Before
    public void tree() throws IOException {
        // toRealPath resolves any links in the folder's own path, and the link below is made to
        // point at that same real path.
        root = Path.get(temp.getRoot().toPath().toRealPath().toFile());
        fs.createDirectories(root.resolve("a/b"), true);
        for (String file : new String[]{"a/b/y.txt", "a/x.txt", "z.txt"}) {
            Files.write(root.resolve(file).toNioPath(), file.getBytes());
        }
        Files.createSymbolicLink(root.resolve("a/back").toNioPath(), root.toNioPath());
    }

    @Test
    public void listsParentsFirstAndDeletesChildrenFirst() throws IOException {
        // With links not followed, a/back is listed as an entry but not entered, and root itself
        // is not yielded.
        assertEquals(Arrays.asList("a", "a/b", "a/b/y.txt", "a/back", "a/x.txt", "z.txt"),
                walk((scope, c) -> ListRecursivelyCoroutineKt.listRecursivelyCoroutine(scope, root, false, fs, c), false));
        // The delete walk yields root last, as "", after every entry, so each directory is already
        // empty when the loop deletes it.
        assertEquals(Arrays.asList("a/b/y.txt", "a/b", "a/back", "a/x.txt", "a", "z.txt", ""),
                walk((scope, c) -> DeleteRecursivelyCoroutineKt.deleteRecursivelyCoroutine(scope, fs, root, c), true));
        assertFalse(fs.exists(root));
    }

    @Test
    public void followingALinkBackToAnAncestorIsACycle() {
        IOException e = assertThrows(IOException.class,
                () -> walk((scope, c) -> ListRecursivelyCoroutineKt.listRecursivelyCoroutine(scope, root, true, fs, c), false));
        assertTrue(e.getMessage(), e.getMessage().endsWith("cycle at " + root.resolve("a/back")));
    }

    /** The paths the walk yields, relative to root; each is deleted as it comes when delete is set. */
    @SuppressWarnings("unchecked")
    private List<String> walk(BiFunction<SequenceScope<Path>, Continuation<? super Unit>, Object> body, boolean delete) throws IOException {
        List<String> seen = new ArrayList<>();
        // The sequence resumes the walk only when the loop asks for the next path, so each
        // deletion happens while the walk is suspended.
        for (Path path : SequencesKt.asIterable(SequencesKt.<Path>sequence((scope, c) -> body.apply((SequenceScope<Path>) scope, c)))) {
            seen.add(path.equals(root) ? "" : path.relativeTo(root).toString());
            if (delete) {
                // With mustExist true, a path yielded twice, a path already gone, or a directory
                // still holding entries would throw.
                fs.delete(path, true);
            }
        }
        return seen;
    }
}
