/*
 * Stand-in for the secure PIN-on-glass SDK's keypad listener (not served by any registry): told
 * the number of digits entered after each key press.
 */
package sspog;

public interface KeypadViewDelegate {
    void keypadViewDidOnClicked(int dotCount);
}
