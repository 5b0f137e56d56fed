/*
 * Models, as immutable values, the screen state of a three-step sender flow. It holds a stepper
 * setting, a view status, a FAQ flag and one nested state per step. Step1 always exists with
 * defaults, while step2 and step3 start null, so readers must handle their absence. Inside each
 * step, nullable members such as options, selections and confirmed stand for sub-states that are
 * absent until set. Since every type here is a data class or object, updates go through copy and
 * equality compares field by field.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.presentation

import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Stepper
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Ticket

data class AssignSenderState(
   val stepper: Stepper = Stepper.OFF,
   val viewStatus: ViewStatus = ViewStatus.Idle,
   val showTransferFAQ: Boolean = false,
   val step1: Step1 = Step1(),
   val step2: Step2? = null,
   val step3: Step3? = null,
) {
   data class Step1(
      val eventName: String = "",
      val isCompleted: Boolean = false,
      val options: Options? = null,
      val confirmed: Confirmed? = null,
   ) {
      /**
       * A plain class with no fields compares by identity, so two Confirmed instances are never
       * equal, and two Step1 copies holding different instances differ.
       */
      class Confirmed
      data class Options(
         val showUnableToUnassign: Boolean = false,
         val goToTransferFlow: Boolean = false)
   }
   /**
    * tickets has no default, so unlike Step1 a Step2 cannot be built without passing a ticket
    * list.
    */
   data class Step2(
      val isCompleted: Boolean = false,
      val tickets: List<Ticket>,
      val dependantSelection: DependantSelection? = null,
      val confirmed: Confirmed? = null,
      ) {
      /**
       * dependantTickets is nullable with no default, so null and an empty list are distinct
       * values the caller must choose between.
       */
      data class DependantSelection(
         val ticket: Ticket,
         val dependantTickets: List<Ticket>?)
      data class Confirmed(
         val showUnableToUnassignWarning: Boolean = false,
         val selectedTicket: Ticket,
         val dependantTickets: List<Ticket>? = null
      )
   }
   /**
    * Every field has a default, so Step3() alone is a valid value with no tickets, selection or
    * confirmation.
    */
   data class Step3(
      val isCompleted: Boolean = false,
      val showTransferWarning: Boolean = false,
      val startTransferFlow: Boolean = false,
      val showReturnToMyTickets: Boolean = false,
      val goToManageTickets: GoToManageTickets? = null,
      val tickets: List<Ticket>? = null,
      val assigneeSelection: AssigneeSelection? = null,
      val confirmed: Confirmed? = null
   ) {
      data class AssigneeSelection(
         val tickets: List<SelectionTicket>?,
         val selectContact: SelectContact? = null,
         val contactSelected: ContactSelected? = null,
         val contactAlreadyAssignedError: ContactAlreadyAssignedError? = null,
      ) {
         data class SelectionTicket(
            val ticket: Ticket,
            val isSelected: Boolean = false
         )
         /**
          * source defaults to null, but recentContacts must always be passed, even when it is
          * null.
          */
         data class SelectContact(
            val source: Source? = null,
            val recentContacts: List<Contact>?,
         ) {
            /**
             * Sealed, so a when over Source can cover Native, Mail and Phone exhaustively; Native
             * is a singleton without data, while Mail and Phone carry one nullable error string
             * per field, each defaulting to null.
             */
            sealed class Source {
               object Native: Source()
               data class Mail(
                  val errorName: String? = null,
                  val errorLastName: String? = null,
                  val errorMail: String? = null
               ): Source()
               data class Phone(
                  val errorName: String? = null,
                  val errorLastName: String? = null,
                  val errorPhone: String? = null
               ): Source()
            }
         }
         data class ContactSelected(
            val contact: Contact,
            val dependantTickets: List<Ticket>? = null,
         )
         data class ContactAlreadyAssignedError(
            val contact: Contact,
         )
      }
      data class Confirmed(
         val showCancelTransferDialog: ShowCancelTransferDialog? = null,
         val tickets: List<ConfirmedTicket>,
         val transferSentNotification: TransferSentOrCancelledNotification? = null,
         val transferCancelledNotification: TransferSentOrCancelledNotification? = null,
      ) {
         data class ShowCancelTransferDialog(
            val contact: Contact,
            val ticket: Ticket
         )
         data class ConfirmedTicket(
            val ticket: Ticket,
            val assignee: Assignee? = null,
         )
         /**
          * This nested class is itself named Assignee, so status names the domain Assignee.Status
          * in full to avoid resolving to this class; it defaults to PENDING.
          */
         data class Assignee(
            val contact: Contact,
            val canDelete: Boolean,
            val selectedTicket: Ticket,
            val dependantTickets: List<Ticket>?,
            val status: com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee.Status
            = com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Assignee.Status.PENDING
         )
         /**
          * One type serves both the sent and the cancelled notification in Confirmed, and both of
          * its message texts are optional.
          */
         data class TransferSentOrCancelledNotification(
            val contact: Contact,
            val mailOrSmsMessage: String? = null,
            val toastMessage: String? = null
         )
      }
      data class GoToManageTickets(
         val eventId: String
      )
   }
   /**
    * Idle and Loading are singleton objects compared by identity, while Error carries its message
    * text.
    */
   sealed class ViewStatus {
      object Idle : ViewStatus()
      object Loading : ViewStatus()
      data class Error(val msg: String) : ViewStatus()
   }
}
