package crash.reporting

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

/**
 * Utility helper object that provides the list of process information structures that are
 * belonging to the application that is associated with the passed in context.
 */
object ProcessDetailsProvider {
    /**
     * Utility method for translating from the providers RunningAppProcessInfo implementation to
     * the data structure used for sending through the Session Reports.
     */
    @JvmStatic
    fun listAppProcesses(
        context: Context,
    ): ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val applicationInfo = context.applicationInfo
        // This holds the application uid, not a pid. The filter below keeps only processes running
        // under the same uid.
        val myPid = applicationInfo.uid
        val defaultProcessName = applicationInfo.processName
        // A missing ActivityManager or a null process list gives an empty result, not an error.
        val runningAppProcesses =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses ?: emptyList()

        return runningAppProcesses.filterNotNull()
            .filter { appProcessInfo -> appProcessInfo.uid == myPid }
            .mapTo(ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails>()) { appProcessInfo ->
                val details =
                    CrashlyticsReport.Session.Event.Application.ProcessDetails
                        .builder()
                details.setProcessName(appProcessInfo.processName)
                details.setPid(appProcessInfo.pid)
                details.setImportance(appProcessInfo.importance)
                // A process counts as the default one when its name equals the application's
                // processName.
                details.setDefaultProcess(appProcessInfo.processName == defaultProcessName)
                details.build()
            }
    }

    /**
     * Utility method for deriving all of the information about the current running application
     * that is necessary for the reporting system.
     */
    fun currentProcessDetails(
        context: Context,
    ): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val myPid = Process.myPid()

        var details: CrashlyticsReport.Session.Event.Application.ProcessDetails? = null

        // Find the process details associated with this current process ID
        for (detail in listAppProcesses(context)) {
            val processDetails = detail
            // The first listed process with this pid is used.
            if (processDetails.pid == myPid) {
                details = processDetails
                break
            }
        }

        // With no match, details are built from this pid alone, with importance 0 and not marked
        // as the default process.
        if (details == null) {
            return CrashlyticsReport.Session.Event.Application.ProcessDetails.builder().run {
                val processName: String =
                    when {
                        // Above TIRAMISU the name comes from Process.myProcessName. From P it
                        // comes from Application.getProcessName, with null becoming empty. Older
                        // releases get an empty name.
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                        else -> ""
                    }
                setProcessName(processName)
                setPid(myPid)
                setImportance(0)
                setDefaultProcess(false)
                build()
            }
        }

        return details
    }
}
