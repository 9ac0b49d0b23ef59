package my.com.elnefen.sspog;

/**
 * The PIN pad's resources live in the app's resource table (src/main/res), so each class of this R
 * extends the app's: R.layout.view_pinpad here is com.evnemex.mcss.R.layout.view_pinpad.
 */
public final class R {
    public static final class drawable extends com.evnemex.mcss.R.drawable {}
    public static final class id extends com.evnemex.mcss.R.id {}
    public static final class layout extends com.evnemex.mcss.R.layout {}
}
