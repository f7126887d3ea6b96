// Stand-in for the studio's more-games SDK: more-games is always on.
package lb.moregame;

public class LBMoreGameDataCenter {
    private static final LBMoreGameDataCenter INSTANCE = new LBMoreGameDataCenter();

    public static LBMoreGameDataCenter getInstance() {
        return INSTANCE;
    }

    public boolean isMoregameEnabled() {
        return true;
    }
}
