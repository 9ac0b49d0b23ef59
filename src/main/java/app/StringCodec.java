package app;

/**
 * The same decoder under a second name: its calls resolve to
 * {@link app.support.text.codec.strings.StringCodec}.
 */
public class StringCodec extends app.support.text.codec.strings.StringCodec {
}
