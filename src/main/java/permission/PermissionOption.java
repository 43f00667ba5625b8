package permission;

import com.obrinex.utils.permission.PermissionGroups;

/** The permissions a feature asks for: a photo needs the camera and storage. */
public class PermissionOption {
    public static final String[] PHOTO = PermissionGroups.CAMERA_ALT;
}
