package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's secondary activities (checkout, account check, full-screen player): an
 * AppCompatActivity, so they own view models and fragments and take the app's toolbar. Its
 * subclasses use only AppCompatActivity's members.
 */
open class StoreOwner : AppCompatActivity()
