/*
 * Runs SendLiveMessageUseCase against RecordingFake user repositories and senders, checking the
 * LiveMessage handed to the sender in a normal send and without personal data, and that a failing
 * sender yields an Error result.
 */
package de.galronia.app.domain.livemessage

import app.domain.tvshowlist.UserRepository
import app.operation.OperationResult
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.user.model.UserDetails
import kotlinx.coroutines.runBlocking
import live.chat.LiveMessage
import live.chat.LiveMessageSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendLiveMessageUseCaseTest {

    /**
     * The sixth value is the email the test expects to reach the message.
     */
    private val person = UserDetails.PersonalInformation(
        "Anna", "Muster", Salutation.MS, "4711", null, "anna@shop-mail.de", null
    )

    @Test
    fun sendsTheMessageWithTheUsersEmailAndReportsSendFailures() = runBlocking {
        val users = RecordingFake(UserRepository::class.java, answers = mapOf("getPersonalInformation" to person))
        val sender = RecordingFake(LiveMessageSender::class.java)
        val parameter = SendLiveMessageUseCase.Parameter(nickname = "Anna", message = "Gibt es die Pfanne in Rot?")

        val result = SendLiveMessageUseCase(users.instance, sender.instance).execute(parameter)
        assertEquals(OperationResult.Success(Unit), result)
        // sendMessage receives exactly one argument, the message built from email, nickname and
        // text in that order.
        assertEquals(
            LiveMessage("anna@shop-mail.de", "Anna", "Gibt es die Pfanne in Rot?"),
            sender.called("sendMessage").single().second.single()
        )

        // Without personal data the message still goes out, just without an email.
        val anonymous = RecordingFake(UserRepository::class.java, failures = mapOf("getPersonalInformation" to IllegalStateException()))
        SendLiveMessageUseCase(anonymous.instance, sender.instance).execute(parameter)
        // The shared sender fake now holds two recorded calls, so last() picks the second message.
        assertEquals(null, (sender.called("sendMessage").last().second.single() as LiveMessage).userEmail)

        val offline = RecordingFake(LiveMessageSender::class.java, failures = mapOf("sendMessage" to java.io.IOException("offline")))
        // An IOException thrown by sendMessage is returned as OperationResult.Error instead of
        // escaping execute.
        assertTrue(SendLiveMessageUseCase(users.instance, offline.instance).execute(parameter) is OperationResult.Error)
    }
}
