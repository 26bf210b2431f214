package com.melrolia.codaplayer.reporting

import java.util.Date

interface DateFetcher {
    fun currentDate(): Date
}

class ActualDateFetcher : DateFetcher {
    override fun currentDate(): Date = Date()
}
