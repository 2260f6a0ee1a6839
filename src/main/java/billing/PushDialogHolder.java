/*
 * Holds three slots whose meaning depends on kind, which is set by the constructor used. The
 * MainActivity constructor (kind 0) keeps the activity in first and a new Dialog for it in third;
 * the push prompt click handlers and ActivityResultHandler work through these. transcode reads
 * first as a bitmap pool and second and third as transcoders for bitmap and GIF drawables. Kind 3
 * keeps two b_2 values with a list, and kind 5 stores its two inputs plus an AppHelper derived
 * from them.
 */
package billing;

import helper.AppHelper;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.velrito.MainActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class PushDialogHolder implements ResourceTranscoder {
    public final int kind;
    public Object first;
    /**
     * first and second can be reassigned while third is fixed after construction; the kind 0
     * constructor leaves second null.
     */
    public Object second;
    public final Object third;

    public PushDialogHolder(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Only kind 3 gets a custom copy: a new holder from a clone of first (whose second becomes a
     * further clone of that clone) and a list filled with clones of every item in this holder's
     * list. Other kinds defer to Object.clone.
     */
    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        int i = this.kind;
        if (i != 3) {
            return super.clone();
        }
        PushDialogHolder copy = new PushDialogHolder(((com.google.android.gms.internal.measurement.b_2) this.first).clone());
        for (com.google.android.gms.internal.measurement.b_2 item : (List<com.google.android.gms.internal.measurement.b_2>) this.third) {
            ((List) copy.third).add(item.clone());
        }
        return copy;
    }

    /**
     * Bitmap drawables are wrapped in a BitmapResource from the pool in first and passed to the
     * transcoder in second; GIF drawables go unchanged to third; any other drawable yields null.
     */
    @Override
    public final Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTranscoder) this.second).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.first), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) this.third).transcode(resource, options);
        }
        return null;
    }

    public PushDialogHolder() {
        this.kind = 3;
        this.first = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
        this.second = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
        this.third = new ArrayList();
    }

    public PushDialogHolder(com.google.android.gms.internal.measurement.b_2 original) {
        this.kind = 3;
        this.first = original;
        this.second = original.clone();
        this.third = new ArrayList();
    }

    public PushDialogHolder(wb.b_2.b_3 source, p8.h_2 spec) {
        this.kind = 5;
        this.first = source;
        this.second = spec;
        // third is an AppHelper built with 25 and the result of source.g on spec's b value read as
        // a BigInteger.
        this.third = new AppHelper(25, source.g((BigInteger) spec.b));
    }

    public PushDialogHolder(MainActivity mainActivity) {
        this.kind = 0;
        this.first = mainActivity;
        // The dialog is only created here; the click listeners and ActivityResultHandler dismiss
        // it through third.
        this.third = new Dialog((MainActivity) this.first);
    }
}
