/*
 * Translates menu command ids between the VBA numbering and the application's own numbering using
 * fixed tables, reached through one lazily created shared instance. CommandBar.findControl calls
 * transferYozoMenuID before it searches its bar model.
 */
package vba.office;

/**
 * 用于VBA与业务基础应用程序相关常量的转换（例如，菜单ID转换）
 *
 *
 */
public class ConstantsTransferToolKit {

    // 单件模式
    private static ConstantsTransferToolKit toolkit;

    private ConstantsTransferToolKit() {
    }

    public static ConstantsTransferToolKit getToolKit() {
        if (toolkit == null)
            toolkit = new ConstantsTransferToolKit();

        return toolkit;
    }

    /**
     * 根据VBA菜单ID转换业务基础应用程序菜单项ID
     *
     * @param vbaMenuId
     * @return 业务基础应用程序的菜单项ID
     */
    public int transferYozoMenuID(int vbaMenuId) {
        // Ids that are not listed become -1; for example, 5 gives 3 while 3 gives -1.
        switch (vbaMenuId) {
            case 2:
                return 23;
            case 5:
                return 3;
            case 7:
                return 748;
            case 8:
                return 846;
            case 15:
                return 109;
            case 16:
                return 4;
            case 18:
                return 750;
            // Both 373 and 1091 map to 2520, but the reverse table turns 2520 back into 1091 only,
            // so 373 does not round-trip.
            case 373:
            case 1091:
                return 2520;
            case 375:
                return 2521;
            case 628:
                return 2041;
            default:
                return -1;
        }
    }

    /**
     * 根据业务基础应用程序菜单项ID转换VBA菜单项ID
     *
     * @param appMenuId
     * @return VBA菜单项ID
     */
    public int transferWordMenuID(int appMenuId) {
        // Covers the same pairs as transferYozoMenuID except 373, and any other id returns -1.
        if (appMenuId == 2520) {
            return 1091;
        } else if (appMenuId == 23) {
            return 2;
        } else if (appMenuId == 750) {
            return 18;
        } else if (appMenuId == 748) {
            return 7;
        } else if (appMenuId == 846) {
            return 8;
        } else if (appMenuId == 3) {
            return 5;
        } else if (appMenuId == 109) {
            return 15;
        } else if (appMenuId == 4) {
            return 16;
        } else if (appMenuId == 2041) {
            return 628;
        } else if (appMenuId == 2521) {
            return 375;
        } else {
            return -1;
        }
    }
}
