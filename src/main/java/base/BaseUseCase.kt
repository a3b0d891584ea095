package base

/**
 * Common base of use cases; subclasses pass their number.
 */
abstract class BaseUseCase(val id: Int)
