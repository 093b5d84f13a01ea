/*
 * Renders a right-to-left, single-line text field for a form value kept in a caller-owned
 * MutableState<String>. It filters each edit and shows validity icons and hints based on a
 * Validator. Information and Information2 have identical bodies. Each call remembers the starting
 * text, compares every accepted edit against it to set a changed flag, and clears that flag when
 * the caller's doneState turns true. Passing a WaitingIconData makes the field editable with a
 * WaitingIcon at its end; leaving it null makes the field read-only and shows check, square or
 * cross icons chosen from validator.get and the changed flag.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.garlenia.live.model.single.Validator

/**
 * The caller passes input as a state it also reads: every accepted edit is written straight into
 * it, and a rejected edit leaves it unchanged, so the field keeps showing the old text. The
 * default doneState is remembered per call site and stays false unless the caller passes its own,
 * so without one the changed flag is never reset.
 */
@Composable
fun Information(
    tooltipButtonData: TooltipButtonData,
    waitingIconData: WaitingIconData? = null,
    max: Int,
    label: String,
    input: MutableState<String>,
    validator: Validator = Validator.NON,
    doneState: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    // Set whenever the text differs from the starting value, until doneState turns true and the
    // effect below clears it. The field stays editable meanwhile.
    val enable = remember {
        mutableStateOf(false)
    }
    // Snapshot of input taken at first composition only and never written afterwards, so changed
    // always compares against the starting text, even after doneState resets the flags. Example:
    // start "Ali", edit to "Alia" sets changed, edit back to "Ali" clears it.
    val inputValue = remember {
        mutableStateOf(input.value)
    }
    // True while the text differs from the starting snapshot; it drives WaitingIcon's enabled flag
    // and the choice of icon for read-only fields.
    val changed = remember {
        mutableStateOf(false)
    }
    // Editability depends only on whether a WaitingIconData was supplied; the editable branch of
    // the trailing icon dereferences waitingIconData with !!, and this check keeps it non-null
    // there.
    val isReadOnly = waitingIconData == null

    // reset the editing state once the value has been submitted
    LaunchedEffect(doneState.value) {
        // Keyed on the boolean value, so the effect reruns on each flip; only a flip to true
        // clears the flags, and a later edit that differs from the snapshot sets them again.
        if (doneState.value) {
            enable.value = false
            changed.value = false
        }
    }

    // Forces right-to-left layout for the whole field, so the leading slot with the tooltip sits
    // on the right and the trailing status icon on the left.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        OutlinedTextField(
            value = input.value,
            onValueChange =
                remember(max, isReadOnly, input, validator) {
                    { v ->
                        if (v.all { it.isLetter() }) {
                            // Second gate: the length must be at most max. Example: with max 3,
                            // typing a fourth letter gives length 4 and the edit is dropped. The
                            // isEmpty test only matters if max is negative, where it still lets
                            // the field be cleared.
                            if (v.length <= max || v.isEmpty()) {
                                // In read-only mode any value that passes both gates empties input
                                // instead of being stored, and the flags are left untouched.
                                if (isReadOnly)
                                    input.value = ""
                                else {
                                    // For FIRSTNAME, LASTNAME and FATHER, a one-character value
                                    // whose character is not in the fixed letter list empties the
                                    // field. Only single-character values are checked, so longer
                                    // text containing other letters passes.
                                    if (validator == Validator.FIRSTNAME)
                                        if (v.length == 1 && !"آابپتثجچحخسشصضطظدذرزژغعفقکگلمنوهیئ".contains(
                                                v[0]
                                            )
                                        ) {
                                            // A rejected first character clears input but leaves
                                            // enable and changed at their earlier values.
                                            input.value = ""
                                        } else {
                                            input.value = v
                                            // Both flags take the same result: the new input value
                                            // compared with the starting snapshot.
                                            enable.value = inputValue.value != input.value
                                            changed.value = inputValue.value != input.value
                                        }
                                    else if (validator == Validator.LASTNAME)
                                        if (v.length == 1 && !"آابپتثجچحخسشصضطظدذرزژغعفقکگلمنوهیئ".contains(
                                                v[0]
                                            )
                                        ) {
                                            input.value = ""
                                        } else {
                                            input.value = v
                                            enable.value = inputValue.value != input.value
                                            changed.value = inputValue.value != input.value
                                        }
                                    else if (validator == Validator.FATHER) {
                                        if (v.length == 1 && !"آابپتثجچحخسشصضطظدذرزژغعفقکگلمنوهیئ".contains(
                                                v[0]
                                            )
                                        ) {
                                            input.value = ""
                                        } else {
                                            input.value = v
                                            enable.value = inputValue.value != input.value
                                            changed.value = inputValue.value != input.value
                                        }
                                    } else {
                                        // Every other validator, including NON, stores any
                                        // letter-only value within max with no per-character
                                        // check.
                                        input.value = v
                                        enable.value = inputValue.value != input.value
                                        changed.value = inputValue.value != input.value
                                    }
                                }
                            }
                        }
                    }
                },
            singleLine = true,
            readOnly = isReadOnly,
            textStyle = MaterialTheme.typography.titleSmall
                .merge(textAlign = TextAlign.Center),
            label = { Text(label) },
            leadingIcon = {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TooltipButton(data = tooltipButtonData)
                }
            },
            trailingIcon = {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Editable fields show only WaitingIcon, active when the text has changed and
                    // validator.get reports it invalid; the icon branches below apply to read-only
                    // fields.
                    if (!isReadOnly) {
                        WaitingIcon(
                            waitingIconData = waitingIconData!!,
                            enabled = changed.value && !validator.get(input.value)
                        )
                    } else if (validator.get(input.value)) {
                        // Read-only branches are tried in order: valid text, then unchanged text,
                        // then empty text, then anything else. Because validity is checked first,
                        // an unchanged but valid value shows the check icon rather than the gray
                        // square.
                        CompositionLocalProvider(
                            LocalContentColor provides Color(0xFF00830e)
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.SquareCheck,
                                contentDescription = "مقدار وارد شده صحیح است"
                            )
                        }
                    } else if (!changed.value) {
                        // Unchanged text that validator.get rejects shows a gray empty square.
                        CompositionLocalProvider(
                            LocalContentColor provides Color.Gray
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.Square,
                                contentDescription = "در حال ویرایش..."
                            )
                        }
                    } else if (input.value.isEmpty()) {
                        // Text that changed to empty shows a gray check icon rather than the red
                        // cross; NATIONAL_PHONE, MOBILE and the default share one description,
                        // while NATIONAL_CODE has its own.
                        CompositionLocalProvider(
                            LocalContentColor provides Color.Gray
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.SquareCheck,
                                contentDescription = when (validator) {
                                    Validator.NATIONAL_PHONE, Validator.MOBILE -> "مقدار نمیتواند خالی باشد"
                                    Validator.NATIONAL_CODE -> "مقدار کد ملی نمیتواند خالی باشد"
                                    else -> "مقدار نمیتواند خالی باشد"
                                }
                            )
                        }
                    } else {
                        // Changed, non-empty text that validator.get rejects shows a red cross,
                        // with a description specific to MOBILE or NATIONAL_PHONE and a generic
                        // one otherwise.
                        CompositionLocalProvider(
                            LocalContentColor provides Color.Red
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.SquareXmark,
                                contentDescription = when (validator) {
                                    Validator.MOBILE -> "شماره موبایل صحیح نیست"
                                    Validator.NATIONAL_PHONE -> "شماره تلفن صحیح نیست"
                                    else -> "مقدار صحیح نیست"
                                }
                            )
                        }
                    }
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 1.dp)
                .fillMaxWidth(),
            supportingText = {
                when (validator) {
                    // Hint checks run in order and the first match wins. Example: "0912" is
                    // non-empty and starts with "09", so the length rule fires because 4 is not
                    // 11; an 11-character value starting with "09" gets an empty hint. The color
                    // checks validator.get first, then emptiness: valid uses the same custom color
                    // as the valid icon, empty is gray, anything else is red.
                    Validator.MOBILE ->
                        Text(
                            when {
                                input.value.isEmpty() -> "شماره موبایل خود را وارد کنید"
                                !input.value.startsWith("09") -> "شماره موبایل می بایست با 09 شروع شود"
                                input.value.length != 11 -> "شماره موبایل شما باید 11 رقمی باشد"
                                else -> ""
                            },
                            color = if (
                                validator.get(input.value)
                            ) Color(0xFF00830e)
                            else if (input.value.isEmpty()) Color.Gray
                            else Color.Red
                        )


                    // FATHER shows a hint only when the value is empty or shorter than 3
                    // characters; from 3 characters on, the hint text is empty while its color
                    // still follows validator.get.
                    Validator.FATHER ->
                        Text(
                            when {
                                input.value.isEmpty() -> "شماره موبایل خود را وارد کنید"
                                input.value.length < 3 -> "حداقل باید 5 کاراکتر وارد شود"
                                else -> ""
                            },
                            color = if (
                                validator.get(input.value)
                            ) Color(0xFF00830e)
                            else if (input.value.isEmpty()) Color.Gray
                            else Color.Red
                        )

                    // NATIONAL_ID warns above 16 characters; when max is 16 or less, the input
                    // filter drops such edits first, so that message only appears for a longer
                    // value set by the caller or a larger max.
                    Validator.NATIONAL_ID -> Text(
                        when {
                            input.value.isEmpty() -> "شماره شناسنامه خود را وارد کنید"
                            input.value.length > 16 -> "حداکثر باید 16 کاراکتر وارد شود"
                            else -> ""
                        },
                        color = if (
                            validator.get(input.value)
                        ) Color(0xFF00830e)
                        else if (input.value.isEmpty()) Color.Gray
                        else Color.Red
                    )

                    else -> Text("")
                }
            }
        )
    }
}

/**
 * Same parameters, state handling, input filter, icons and hints as Information, line for line; a
 * change to one must be copied to the other to keep the two fields behaving alike.
 */
@Composable
fun Information2(
    tooltipButtonData: TooltipButtonData,
    waitingIconData: WaitingIconData? = null,
    max: Int,
    label: String,
    input: MutableState<String>,
    validator: Validator = Validator.NON,
    doneState: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    // Set whenever the text differs from the starting value, until doneState turns true; the field
    // stays editable meanwhile.
    val enable = remember {
        mutableStateOf(false)
    }
    // As in Information, this snapshot is fixed at first composition, so changed always measures
    // against the text the field started with.
    val inputValue = remember {
        mutableStateOf(input.value)
    }
    val changed = remember {
        mutableStateOf(false)
    }
    val isReadOnly = waitingIconData == null

    // reset the editing state once the value has been submitted
    LaunchedEffect(doneState.value) {
        // Only a true value clears the flags; flipping doneState back to false leaves them as they
        // are.
        if (doneState.value) {
            enable.value = false
            changed.value = false
        }
    }

    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        OutlinedTextField(
            value = input.value,
            onValueChange =
                remember(max, isReadOnly, input, validator) {
                    { v ->
                        if (v.all { it.isLetter() }) {
                            // Edits longer than max are dropped before any validator rule runs, so
                            // the single-character list check never sees them.
                            if (v.length <= max || v.isEmpty()) {
                                if (isReadOnly)
                                    input.value = ""
                                else {
                                    if (validator == Validator.FIRSTNAME)
                                        if (v.length == 1 && !"آابپتثجچحخسشصضطظدذرزژغعفقکگلمنوهیئ".contains(
                                                v[0]
                                            )
                                        ) {
                                            input.value = ""
                                        } else {
                                            input.value = v
                                            enable.value = inputValue.value != input.value
                                            changed.value = inputValue.value != input.value
                                        }
                                    else if (validator == Validator.LASTNAME)
                                        if (v.length == 1 && !"آابپتثجچحخسشصضطظدذرزژغعفقکگلمنوهیئ".contains(
                                                v[0]
                                            )
                                        ) {
                                            input.value = ""
                                        } else {
                                            input.value = v
                                            enable.value = inputValue.value != input.value
                                            changed.value = inputValue.value != input.value
                                        }
                                    else if (validator == Validator.FATHER) {
                                        if (v.length == 1 && !"آابپتثجچحخسشصضطظدذرزژغعفقکگلمنوهیئ".contains(
                                                v[0]
                                            )
                                        ) {
                                            input.value = ""
                                        } else {
                                            input.value = v
                                            enable.value = inputValue.value != input.value
                                            changed.value = inputValue.value != input.value
                                        }
                                    } else {
                                        input.value = v
                                        enable.value = inputValue.value != input.value
                                        changed.value = inputValue.value != input.value
                                    }
                                }
                            }
                        }
                    }
                },
            singleLine = true,
            readOnly = isReadOnly,
            textStyle = MaterialTheme.typography.titleSmall
                .merge(textAlign = TextAlign.Center),
            label = { Text(label) },
            leadingIcon = {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TooltipButton(data = tooltipButtonData)
                }
            },
            trailingIcon = {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (!isReadOnly) {
                        // enabled is false for unchanged text and for any text that validator.get
                        // accepts.
                        WaitingIcon(
                            waitingIconData = waitingIconData!!,
                            enabled = changed.value && !validator.get(input.value)
                        )
                    } else if (validator.get(input.value)) {
                        CompositionLocalProvider(
                            LocalContentColor provides Color(0xFF00830e)
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.SquareCheck,
                                contentDescription = "مقدار وارد شده صحیح است"
                            )
                        }
                    } else if (!changed.value) {
                        CompositionLocalProvider(
                            LocalContentColor provides Color.Gray
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.Square,
                                contentDescription = "در حال ویرایش..."
                            )
                        }
                    } else if (input.value.isEmpty()) {
                        CompositionLocalProvider(
                            LocalContentColor provides Color.Gray
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.SquareCheck,
                                contentDescription = when (validator) {
                                    Validator.NATIONAL_PHONE, Validator.MOBILE -> "مقدار نمیتواند خالی باشد"
                                    Validator.NATIONAL_CODE -> "مقدار کد ملی نمیتواند خالی باشد"
                                    else -> "مقدار نمیتواند خالی باشد"
                                }
                            )
                        }
                    } else {
                        CompositionLocalProvider(
                            LocalContentColor provides Color.Red
                        ) {
                            Icon(
                                imageVector = FontAwesomeIcon.Regular.SquareXmark,
                                contentDescription = when (validator) {
                                    Validator.MOBILE -> "شماره موبایل صحیح نیست"
                                    Validator.NATIONAL_PHONE -> "شماره تلفن صحیح نیست"
                                    else -> "مقدار صحیح نیست"
                                }
                            )
                        }
                    }
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 1.dp)
                .fillMaxWidth(),
            supportingText = {
                when (validator) {
                    // MOBILE hints match Information's; none appears once the value starts with
                    // "09" and has exactly 11 characters.
                    Validator.MOBILE ->
                        Text(
                            when {
                                input.value.isEmpty() -> "شماره موبایل خود را وارد کنید"
                                !input.value.startsWith("09") -> "شماره موبایل می بایست با 09 شروع شود"
                                input.value.length != 11 -> "شماره موبایل شما باید 11 رقمی باشد"
                                else -> ""
                            },
                            color = if (
                                validator.get(input.value)
                            ) Color(0xFF00830e)
                            else if (input.value.isEmpty()) Color.Gray
                            else Color.Red
                        )


                    // FATHER's hint rules match Information's: first empty, then under 3
                    // characters.
                    Validator.FATHER ->
                        Text(
                            when {
                                input.value.isEmpty() -> "شماره موبایل خود را وارد کنید"
                                input.value.length < 3 -> "حداقل باید 5 کاراکتر وارد شود"
                                else -> ""
                            },
                            color = if (
                                validator.get(input.value)
                            ) Color(0xFF00830e)
                            else if (input.value.isEmpty()) Color.Gray
                            else Color.Red
                        )

                    // NATIONAL_ID's color uses the same three-way rule as the other hints; every
                    // validator without its own branch gets an empty supporting text.
                    Validator.NATIONAL_ID -> Text(
                        when {
                            input.value.isEmpty() -> "شماره شناسنامه خود را وارد کنید"
                            input.value.length > 16 -> "حداکثر باید 16 کاراکتر وارد شود"
                            else -> ""
                        },
                        color = if (
                            validator.get(input.value)
                        ) Color(0xFF00830e)
                        else if (input.value.isEmpty()) Color.Gray
                        else Color.Red
                    )

                    else -> Text("")
                }
            }
        )
    }
}
