package unnamed;

/**
 * 音频管理器的抽象基类。
 */
public abstract class AudioController {

    /** 是否启用 */
    public boolean enabled;

    /** 全局音频管理器 */
    private static AudioController instance;

    /**
     * 构造一个新的音频管理器，默认启用。
     */
    public AudioController() {
        // A new controller starts enabled.
        enabled = true;
    }

    /**
     * 设置等级。
     *
     * @param level
     *            等级
     */
    public abstract void setLevel(int level);

    /**
     * 设置是否启用。
     *
     * @param enabled
     *            {@code true} 表示启用，{@code false} 表示禁用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 检查是否处于活动状态。
     *
     * @return {@code true} 表示处于活动状态
     */
    public abstract boolean isActive();

    /**
     * 停止所有音频播放。
     */
    public abstract void stopAll();

    /**
     * 检查是否已启用。
     *
     * @return {@code true} 表示已启用，{@code false} 表示未启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取全局音频管理器实例。
     * <p>
     * 如果实例尚不存在，则通过 {@link PlatformFactory#instance} 创建新的实例。
     * </p>
     *
     * @return 全局音频管理器实例
     */
    public static AudioController getInstance() {
        // Created lazily through the platform factory; the check is not synchronized.
        if (instance == null) {
            instance = PlatformFactory.instance.getAudio();
        }
        return instance;
    }
}
