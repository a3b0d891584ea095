/*
 * Composable lambda with two bodies chosen by mode. Mode 0 draws a navigation top bar titled with
 * the change-password string, and mode 1 shows the change-password confirm dialog. Both bodies
 * hand the captured onClick to the callee.
 */
package app.compose.lambda2;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;
import app.resources.StringResources;

import de.galronia.app.R;
import de.galronia.app.personaldata.changepassword.ChangePasswordScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.compose.NavigationTopBarKt;

public final class ActionLambda2 implements Function2 {
	/**
	 * The value is fixed by the constructor used: 0 from the one-argument constructor, 1 from the
	 * two-argument one.
	 */
	public final int mode;
	public final Function0 onClick;

	public ActionLambda2(int flags, Function0 onClick) {
		this.mode = 1;
		this.onClick = onClick;
	}

	public ActionLambda2(Function0 onClick) {
		this.mode = 0;
		this.onClick = onClick;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (this.mode) {
			case 0:
				Composer composer = (Composer) composerArg;
				int intValue = ((Integer) changedArg).intValue();
				// The body runs unless Compose may skip it. The first argument is false only when
				// the low two bits of the changed value equal 2 (changed 6 gives 6 & 3 = 2), and
				// bit 0 goes in as the second argument.
				if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
					String stringResource = StringResources.getString(R.string.change_password_title, composer);
					NavigationTopBarKt.NavigationTopBar(this.onClick, stringResource, null, null, 0.0f, null, null, null, composer, 0, 252);
				} else {
					// When the body is skipped, the composer still has to move past this group so
					// its slot positions stay in step.
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			default:
				Composer dialogComposer = (Composer) composerArg;
				((Integer) changedArg).intValue();
				// The dialog's flags are always built from the constant 1, not from the incoming
				// changed value.
				int updateChangedFlags = ChangedFlags.updateChangedFlags(1);
				ChangePasswordScreenKt.ConfirmDialog(this.onClick, dialogComposer, updateChangedFlags);
				return Unit.INSTANCE;
		}
	}
}
