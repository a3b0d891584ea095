/*
 * Common contract for views whose corner clipping radius is set at run time.
 */
package ui.layout;

public interface ClipPathBorderRadiusView {
    void setClipPathBorderRadius(float radius);
}
