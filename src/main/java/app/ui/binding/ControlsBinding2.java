/*
 * View binding for playback controls: it holds previous, play and next buttons, two circular
 * spinners and a nested ImagePairBinding, with the ConstraintLayout as root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ControlsBinding2
implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CircularProgressIndicator leftSpinner;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final MaterialButton playButton;
    @NonNull
    public final MaterialButton previousButton;
    @NonNull
    public final ImagePairBinding seekContent;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CircularProgressIndicator rightSpinner;

    /**
     * Arguments are positional: play, next and previous come first, then the left and right
     * spinners, then the nested seek content binding. Callers must keep that order, because the
     * three buttons share one type and so do both spinners.
     */
    public ControlsBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull MaterialButton materialButton2, @NonNull MaterialButton materialButton3, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull CircularProgressIndicator circularProgressIndicator2, @NonNull ImagePairBinding imagePairBinding) {
        this.rootView = constraintLayout;
        this.playButton = materialButton;
        this.nextButton = materialButton2;
        this.previousButton = materialButton3;
        this.leftSpinner = circularProgressIndicator;
        this.rightSpinner = circularProgressIndicator2;
        this.seekContent = imagePairBinding;
    }

    /**
     * Hands back the ConstraintLayout given as the first constructor argument.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
