/*
 * Runs license renewal as a JobScheduler job. onStartJob builds a download service component,
 * injects licenseDownloader, and starts renewAllLicenses on an IO coroutine. It returns true so
 * the job stays active until jobFinished reports the job done without a reschedule. onStopJob
 * cancels that coroutine and returns true, asking the system to reschedule.
 */
package com.melrolia.codaplayer.downloads

import android.app.job.JobParameters
import android.app.job.JobService

import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceComponent
import com.melrolia.codaplayer.dagger.downloadservice.DownloadServiceModule
import com.melrolia.codaplayer.dagger.global.CodaGlobalComponent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LicenseRenewalJobService : JobService() {
    @Inject lateinit var licenseDownloader: LicenseDownloader

    private lateinit var component: DownloadServiceComponent
    private var job: Job? = null

    override fun onStartJob(params: JobParameters?): Boolean {
        component = CodaGlobalComponent
            .globalInstance(this)
            .downloadServiceComponentBuilder()
            .downloadServiceModule(DownloadServiceModule(this))
            .build()
        // Injection has to happen before the launch below, because licenseDownloader is lateinit.
        component.inject(this)
        job = CoroutineScope(Dispatchers.IO).launch {
            licenseDownloader.renewAllLicenses()
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        job?.cancel()
        return true
    }
}
