package listener;

/** A permission request's answer under the name these callers use: see PermissionCallbackAdapter. */
public abstract class PermissionCallback extends com.obrinex.permissions.callback.PermissionCallbackAdapter {
}
