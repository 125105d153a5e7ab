package cn.com.rentavio;

/**
 * Wrapper class for the resources directory. These are updated automatically by
 * the android tools when any resource is added, removed or renamed. AVOID
 * CHANGING THIS FILE MANUALLY.
 */
public final class R {
    public R() {}

    public static final class string {
        public static final int app_name = 2131034143;

        public string() {}
    }

}
