package firebase

import de.galronia.app.data.common.datasource.FirebaseDataSource

/** Reaches the Firebase installation token through [repository] (the debug information sheet shows it). */
class GetFirebaseInstallationTokenUseCase(val repository: FirebaseDataSource)
