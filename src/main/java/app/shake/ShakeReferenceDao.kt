package app.shake

/** Room DAO of the ShakeReference table; it declares no queries. */
interface ShakeReferenceDao
