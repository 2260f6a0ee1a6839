package dialog;

/** Something a dialog's cancel closes. */
public interface DialogCancelListener {
    void cancel();
}
