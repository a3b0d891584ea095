package show

/** The id of a show whose recorded chat room is open. */
typealias ShowId = String
