package styleable

import de.galronia.app.R

/** The app's styleable attribute sets the widgets read (values/shop_attrs.xml). */
object Styleable {
    /** PaymentOptionRadioButton: index 0 optionChecked, index 1 paymentMethodUiResources. */
    @JvmField
    val paymentOptionRadioButton: IntArray = R.styleable.PaymentOptionRadioButton
}
