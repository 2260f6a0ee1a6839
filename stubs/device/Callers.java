// A short caller of the app's caller-facing parts, run under Robolectric as the scripted device is; prints what it sees.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import app.playservices.ApiKey;
import app.playservices.ClientCallHandler;
import app.playservices.ErrorDialogHolder;
import app.playservices.FeatureChecker;
import app.playservices.PlayServicesReceiver;
import app.playservices.d;
import app.playservices.e0_2;
import app.playservices.o_2;
import app.playservices.r0;
import app.playservices.w;
import app.signature.EmptySignature;
import app.signature.ObjectSignature;
import app.signature.OffsetSignature;
import com.bumptech.glide.load.Key;
import com.google.android.gms.common.Feature;
import filesystem.recursive.DeleteRecursivelyCoroutineKt;
import filesystem.recursive.ListRecursivelyCoroutineKt;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import kotlin.sequences.SequenceScope;
import kotlin.sequences.SequencesKt;
import okio.FileSystem;
import okio.Path;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import savedstate.SavedStateRegistry;

/** java device.Callers: runs {@link Run} through JUnit under Robolectric; exits with 0 when every call ran. */
public final class Callers {
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        record Options(String scope) implements o5.a_2.c_2 { }

        @Test
        public void call() throws Exception {
            // A real temporary tree with a link back to its root
            FileSystem fs = FileSystem.SYSTEM;
            Path root = Path.get(Files.createTempDirectory("callers").toRealPath().toFile());
            fs.createDirectories(root.resolve("a/b"), true);
            for (String file : new String[]{"a/b/y.txt", "a/x.txt", "z.txt"}) {
                Files.write(root.resolve(file).toNioPath(), file.getBytes());
            }
            Files.createSymbolicLink(root.resolve("a/back").toNioPath(), root.toNioPath());
            System.out.println("tree " + root + " (a/back links to it)");
            System.out.println("  listed (pre-order, links not followed): " + names(root, false, false));
            try {
                names(root, true, false);
            } catch (Exception e) {
                System.out.println("  listed following links: " + e);
            }
            System.out.println("  deleted (post-order): " + names(root, false, true) + "; still there: " + fs.exists(root));

            // Register providers, consume restored state
            SavedStateRegistry registry = new SavedStateRegistry();
            registry.registerSavedStateProvider("pager", Bundle::new);
            try {
                registry.registerSavedStateProvider("pager", Bundle::new);
            } catch (IllegalArgumentException e) {
                System.out.println("saved state: second provider for pager: " + e.getMessage());
            }
            registry.restoredState = new Bundle();
            registry.restoredState.putBundle("pager", new Bundle());
            registry.allowRestore = true;
            System.out.println("  consume pager: " + registry.consumeRestoredStateForKey("pager")
                    + ", again: " + registry.consumeRestoredStateForKey("pager") + ", restored state left: " + registry.restoredState);

            // Signatures
            Key v1 = new ObjectSignature("v1"), offset = new OffsetSignature(1, v1);
            Key[] keys = {EmptySignature.INSTANCE, v1, offset};
            for (int i = 0; i < keys.length; i++) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                keys[i].updateDiskCacheKey(digest);
                System.out.println("signature " + new String[]{"empty", "object v1", "offset 1 of v1"}[i] + ": sha-256 " + String.format("%064x", new BigInteger(1, digest.digest())));
            }
            System.out.println("  v1 equals new v1: " + v1.equals(new ObjectSignature("v1")) + ", offset 1 equals offset 2: "
                    + offset.equals(new OffsetSignature(2, v1)) + ", equals new offset 1: " + offset.equals(new OffsetSignature(1, new ObjectSignature("v1"))));

            // The Play-services pieces
            Application app = RuntimeEnvironment.getApplication();
            d manager = d.a(app);
            o5.a_2<Options> api = new o5.a_2<>("Auth.GOOGLE_SIGN_IN_API");
            ApiKey<Options> key = new ApiKey<>(api, new Options("email"), "a@example.com");
            System.out.println("api key equals same parts: " + key.equals(new ApiKey<>(api, new Options("email"), "a@example.com"))
                    + ", other account: " + key.equals(new ApiKey<>(api, new Options("email"), "b@example.com")));
            o5.c_2<Options> client = new o5.c_2<>(app, new Options("email"), manager);
            l5.j_2 call = new l5.j_2();
            System.out.println("client call returned the call: " + (new ClientCallHandler<>(client).b(call) == call));
            FeatureChecker checker = new FeatureChecker(1) {
                public boolean isAvailable(w<?> c) { return c.a.d_3 != null; }
                public Feature[] getRequiredFeatures(w<?> c) { return new Feature[]{new Feature("sign_in", 2)}; }
            };
            Feature feature = checker.getRequiredFeatures(new w<>(client))[0];
            System.out.println("feature checker (in use " + checker.a + "): available " + checker.isAvailable(new w<>(client)) + ", requires " + feature.a + " v" + feature.b);
            o_2 helper = new o_2(manager);
            helper.c.set("failed connection");
            Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
            dialog.show();
            PlayServicesReceiver receiver = new PlayServicesReceiver(new ErrorDialogHolder(dialog, new r0(helper)));
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            app.registerReceiver(receiver, filter);
            receiver.context = app;
            for (String pkg : new String[]{"com.example.other", "com.google.android.gms", "com.google.android.gms"}) {
                app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
                shadowOf(Looper.getMainLooper()).idle();
                List<String> handled = manager.handled.stream().map(m -> m.what + (m.obj instanceof e0_2 ? " (call " + (((e0_2) m.obj).a.a == call)
                        + ", count " + ((e0_2) m.obj).b + ")" : "")).toList();
                System.out.println("package added " + pkg + ": failed connection " + helper.c.get() + ", dialog showing " + dialog.isShowing()
                        + ", manager handled " + handled);
            }
        }

        /** The walk's paths relative to root ("" for root); with delete, each is deleted as it comes. */
        @SuppressWarnings("unchecked")
        private static List<String> names(Path root, boolean follow, boolean delete) throws Exception {
            List<String> seen = new ArrayList<>();
            for (Path path : SequencesKt.asIterable(SequencesKt.<Path>sequence((scope, c) -> delete
                    ? DeleteRecursivelyCoroutineKt.deleteRecursivelyCoroutine((SequenceScope<Path>) scope, FileSystem.SYSTEM, root, c)
                    : ListRecursivelyCoroutineKt.listRecursivelyCoroutine((SequenceScope<Path>) scope, root, follow, FileSystem.SYSTEM, c)))) {
                seen.add(path.equals(root) ? "" : path.relativeTo(root).toString());
                if (delete) {
                    FileSystem.SYSTEM.delete(path, true);
                }
            }
            return seen;
        }
    }
}
