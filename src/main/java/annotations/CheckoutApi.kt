package annotations

/** Marker that the code puts on the checkout's UI helpers (CheckoutPagerMixin, ...); it carries no behaviour. */
@Retention(AnnotationRetention.BINARY)
annotation class CheckoutApi
