package app.checkout.mapping

/**
 * The mapper for the placed order's customer. The program's definition
 * builds it with no arguments and PlacedOrderResponseToPlacedOrderMapper takes it but maps that
 * part inline, so no caller uses a member.
 */
class CustomerInfoMapper
