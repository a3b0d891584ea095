/*
 * Holds a single MonitorRepository instance in a read-only property.
 */
package app.monitor

class MonitorRepositoryHolder(
    val monitorRepository: MonitorRepository
)
