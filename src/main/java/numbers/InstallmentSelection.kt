package numbers

/** The count of a chat reaction. */
typealias InstallmentSelection = Int
