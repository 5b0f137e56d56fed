// Stand-in for the maker's checkout SDK (com.dranotix.purchase): why selection and checkout end,
// and the pages and menu items it reports.
package com.dranotix.purchase.action

enum class TMTicketSelectionEndReason { CheckoutStarted }

enum class TMCheckoutEndReason { UserDismissedCheckout, CartTimerExpired, CheckoutCartError, OrderNotPaid }

enum class TMPurchaseSubPage

enum class TMPurchaseMenuItem
