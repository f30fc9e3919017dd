package app.contacts

/**
 * The listener ContactSyncManager hands to FundoBluetoothManager.syncContactReceive: the same
 * interface under a second name, so a lambda converts to it.
 */
typealias ContactListener = contacts.ContactSyncCallback
