/*
 * Click listener that forwards each click to the static UCControllerId.l, passing the section,
 * controller id and image view captured at construction.
 */
package app.consent10;

import android.view.View;

import app.ui.content.CopyableSection;

import com.usercentrics.sdk.ui.components.UCControllerId;
import com.usercentrics.sdk.ui.components.UCImageView;

public final class ControllerClickListener implements View.OnClickListener {
  public final CopyableSection host;
  public final UCControllerId controllerId;
  public final UCImageView imageView;

  @Override
  public final void onClick(View view) {
    // The clicked View is ignored, and the final fields are read into locals, so the same three
    // objects are passed on every click.
    CopyableSection host = this.host;
    UCControllerId controllerId = this.controllerId;
    UCImageView imageView = this.imageView;
    UCControllerId.l(host, controllerId, imageView);
  }

  public ControllerClickListener(CopyableSection host, UCControllerId controllerId, UCImageView imageView) {
    this.host = host;
    this.controllerId = controllerId;
    this.imageView = imageView;
  }
}
