package app.fund

import app.channel.BaseViewModel

/**
 * View model of the registration info screen; the screen reads everything from its arguments.
 */
class FundRegisterInfoViewModel : BaseViewModel()
