// Stand-in for the Facebook SDK's web dialog.
package h4;

import android.app.Dialog;
import android.content.Context;

public class g0_2 extends Dialog {

    public g0_2(Context context) {
        super(context);
    }
}
