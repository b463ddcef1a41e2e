package smslist

/**
 * What SmsListActivity asks Koin for; the screen declares it and reads nothing from it.
 */
class SmsListDependency
