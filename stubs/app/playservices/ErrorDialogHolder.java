// Stand-in for the build's holder of Play services' update-error dialog and its owner.
package app.playservices;

import android.app.Dialog;

public final class ErrorDialogHolder {
    public final Dialog a;
    public final r0 b;

    public ErrorDialogHolder(Dialog dialog, r0 owner) {
        this.a = dialog;
        this.b = owner;
    }
}
