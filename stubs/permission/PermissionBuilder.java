// Stand-in for TedPermission's request builder: the settings the permission screen reads.
package permission;

import android.content.Context;

public abstract class PermissionBuilder {
    public PermissionListener listener;
    public String[] permissions;
    public CharSequence denyTitle;
    public CharSequence denyMessage;
    public CharSequence rationaleConfirmText;
    public CharSequence settingButtonText;
    public CharSequence deniedCloseButtonText;
    public boolean hasSettingButton = true;
    public int screenOrientation = -1;
    public final Context context = PermissionContextProvider.context;
}
