/*
 * Lazily holds the platform's dialog service, whose showDialog each platform implements.
 */
package unnamed;

public abstract class DialogService
{
    private static DialogService instance;
    
    /**
     * The first call fetches the service and caches it. PlatformFactory.instance must be set
     * before that call, and a later platform change does not replace the cached service.
     */
    public static DialogService getInstance() {
        if (DialogService.instance == null) {
            DialogService.instance = PlatformFactory.instance.getDialogService();
        }
        return DialogService.instance;
    }
    
    public abstract void showDialog(final String title, final String positiveText, final String negativeText, final int fid, final int mode, final String value, final short data2);
}
