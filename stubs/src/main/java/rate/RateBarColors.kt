/* Stand-in for the TeldeZa SDK's rate-dialog colours: the colour resource ids it is given. */
package rate

class RateBarColors(
    val buttonColor: Int,
    val disabledButtonColor: Int,
    val pressedButtonColor: Int,
    val backgroundColor: Int,
    val textColor: Int,
    val buttonTextColor: Int,
)
