package de.galronia.app.zenvivel.show.upcoming

import app.permission2.PermissionRequester

/** The teaser's notification permission requests, through the screen's [PermissionRequester]. */
class PermissionHelper(val permissionRequester: PermissionRequester)
