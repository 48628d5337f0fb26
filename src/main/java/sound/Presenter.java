/*
 * input reads one key at a time and edits the token list through helpers such as digit, binary and
 * erase. After each accepted key it reports the formatted formula and a live value computed from a
 * completed copy of the tokens. "=" runs equal, which evaluates through the inner Parser, rounds
 * the result and leaves it as the only token with the result flag set. Parser reads isDegrees in
 * function, so the angle mode counts when evaluating, not when typing. Evaluation errors arrive as
 * ArithmeticException or NumberFormatException.
 */
package sound;

import com.mc.calculator.professional.app.ZYAppConstant;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The calculator of both calculator screens: keeps the formula as a list of tokens and the value
 * being typed, evaluates it with BigDecimal by operator precedence, and reports the formula, the
 * current value and the result to its callback.
 */
public final class Presenter {

    public interface Callback {
        void onCurrentValue(String value);

        void onExpression(String expression);

        void onEqualResult(String result);

        void onFunctionCapital();
    }

    public final String eraseCommand = "erase";
    public final String clearCommand = "clear";
    public final String degrees = "degrees";
    public final String radians = "radians";

    static final String ERROR = "错误";
    private static final MathContext MC = MathContext.DECIMAL128;
    /**
     * Results from double maths are cut to 15 significant digits to drop binary noise: the double
     * 0.1 becomes 0.100000000000000.
     */
    private static final MathContext DOUBLE_MC = new MathContext(15, RoundingMode.HALF_UP);
    private static final BigDecimal PI = new BigDecimal("3.141592653589793238462643383279503");
    private static final BigDecimal E = new BigDecimal("2.718281828459045235360287471352662");
    private static final List<String> BINARY = Arrays.asList("+", "-", "×", "÷", "^", "mod");
    private static final List<String> POSTFIX = Arrays.asList("x2", "x3", "n!", "%");
    private static final List<String> FUNCTIONS = Arrays.asList(
            "sin", "cos", "tan", "cot", "sin-1", "cos-1", "tan-1", "cot-1", "ln", "lg", "√", "2√", "3√");

    private final List<String> tokens = new ArrayList<>();
    private Callback callback;
    private boolean isDegrees = true;
    // tokens hold the result of the last "=": a digit, a constant or a function starts a new formula
    private boolean result;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute(String command) {
        input(command);
    }

    public void input(String key) {
        if (key == null) {
            return;
        }
        // 大写 only calls back; the formula and the display are neither changed nor reported.
        if (key.equals("大写")) {
            if (callback != null) {
                callback.onFunctionCapital();
            }
            return;
        }
        if (key.equals("=")) {
            equal();
            return;
        }
        if (key.equals(degrees) || key.equals(radians)) {
            isDegrees = key.equals(degrees);
        } else if (key.equals(clearCommand)) {
            tokens.clear();
            result = false;
        } else if (key.equals(eraseCommand)) {
            result = false;
            erase();
        } else if (key.equals(".") || (key.length() == 1 && Character.isDigit(key.charAt(0)))) {
            // Only a single character counts as a digit here, so "2√" and "3√" go on to the
            // function branch.
            digit(key);
        } else if (key.equals("π") || key.equals("e") || FUNCTIONS.contains(key)) {
            // After a result, a constant or function starts a new formula; after an operand it
            // gets an implicit ×, so "2" then "sin" gives 2×sin(.
            startNew();
            timesBeforeOperand();
            tokens.add(key);
        } else if (key.equals("(")) {
            startNew();
            // With a bracket open and an operand just typed, this key closes the bracket: "(",
            // "3", "(" gives (3). Otherwise it opens one, after an implicit × where needed: "2",
            // "(" gives 2×(.
            if (openBrackets(tokens) > 0 && operandEnd()) {
                tokens.add(")");
            } else {
                timesBeforeOperand();
                tokens.add("(");
            }
        } else if (key.equals(")")) {
            result = false;
            // A ")" is taken only when it closes something and follows an operand, so "(" then ")"
            // leaves the formula as it was.
            if (openBrackets(tokens) > 0 && operandEnd()) {
                tokens.add(")");
            }
        } else if (POSTFIX.contains(key)) {
            result = false;
            // A postfix operator needs an operand before it, so "×" then "%" is ignored.
            if (operandEnd()) {
                tokens.add(key);
            }
        } else if (BINARY.contains(key)) {
            result = false;
            binary(key);
        } else if (key.equals("+/-")) {
            // the sign of the last number, also under a postfix operator (50% → -50%)
            int i = tokens.size() - 1;
            // Steps back over postfix operators but never past index 0, so "50", "%" changes token
            // 0 to "-50".
            while (i > 0 && POSTFIX.contains(tokens.get(i))) {
                i--;
            }
            if (i >= 0 && isNumber(tokens.get(i))) {
                tokens.set(i, tokens.get(i).startsWith("-") ? tokens.get(i).substring(1) : "-" + tokens.get(i));
            }
        } else {
            return;
        }
        // Every other accepted key reports the formula and the live value, a change of angle mode
        // included.
        if (callback != null) {
            callback.onExpression(format(tokens));
            callback.onCurrentValue(currentValue());
        }
    }

    /**
     * Only digits, constants, functions and "(" call this, so an operator typed after "=" keeps
     * the result as its first operand: result 12 then "+" gives 12+.
     */
    private void startNew() {
        if (result) {
            tokens.clear();
            result = false;
        }
    }

    private void digit(String d) {
        startNew();
        String last = last();
        // Typing extends the last number: "3" then "." gives "3.", and a second point is ignored.
        // "0" then "5" gives "5", and "-0" then "5" gives "-5".
        if (last != null && isNumber(last)) {
            String number;
            if (d.equals(".")) {
                number = last.contains(".") ? last : last + ".";
            } else if (last.equals("0") || last.equals("-0")) {
                number = last.substring(0, last.length() - 1) + d;
            } else {
                number = last + d;
            }
            tokens.set(tokens.size() - 1, number);
        } else {
            timesBeforeOperand();
            // A point with no number before it starts "0."; after ")" or π, an implicit × comes
            // first.
            tokens.add(d.equals(".") ? "0." : d);
        }
    }

    private void binary(String op) {
        String last = last();
        // On an empty formula, a minus starts a negative sign, while any other operator gets a
        // leading 0: "×" gives 0×.
        if (last == null) {
            if (!op.equals("-")) {
                tokens.add("0");
            }
            tokens.add(op);
        } else if (operandEnd()) {
            tokens.add(op);
        } else if (BINARY.contains(last)) {
            // After ×, ÷, ^ or mod, a minus is kept as the sign of the next operand. Otherwise the
            // new operator replaces the old one when an operand stands before it: "2", "+", "×"
            // gives 2×.
            if (op.equals("-") && !last.equals("-") && !last.equals("+")) {
                tokens.add(op);
            } else if (tokens.size() > 1 && isOperandEnd(tokens.get(tokens.size() - 2))) {
                tokens.set(tokens.size() - 1, op);
            }
        } else if (op.equals("-")) {
            // after "(" or a function the minus is the sign of what follows
            tokens.add(op);
        }
    }

    private void erase() {
        if (tokens.isEmpty()) {
            return;
        }
        // Whole tokens such as sin or ( are removed. A number loses its last character and goes
        // when only "" or "-" is left: "12.5" becomes "12.", and "-7" disappears.
        String last = tokens.remove(tokens.size() - 1);
        if (isNumber(last)) {
            String rest = last.substring(0, last.length() - 1);
            if (!rest.isEmpty() && !rest.equals("-")) {
                tokens.add(rest);
            }
        }
    }

    private void equal() {
        List<String> expression = complete(tokens);
        if (expression.isEmpty()) {
            return;
        }
        // The formula shown is built before the tokens are cleared. After an error, the tokens
        // stay empty with result set.
        String formula = format(expression) + "=";
        tokens.clear();
        result = true;
        String value;
        try {
            value = round(new Parser(expression).parse());
        } catch (ArithmeticException | NumberFormatException e) {
            if (callback != null) {
                callback.onExpression(formula);
                callback.onCurrentValue(ERROR);
            }
            return;
        }
        // The rounded result becomes the only token, so later keys either continue from it or,
        // through startNew, replace it.
        tokens.add(value);
        if (callback != null) {
            callback.onExpression(formula);
            callback.onCurrentValue(value);
            callback.onEqualResult(value);
        }
    }

    private String currentValue() {
        // A lone number is shown exactly as typed, keeping "3." or "2.50". Anything else is
        // evaluated on a completed copy, so "2", "+", "3", "×" shows 5. An empty formula shows 0,
        // and a failed evaluation shows nothing.
        if (tokens.size() == 1 && isNumber(tokens.get(0))) {
            return tokens.get(0);
        }
        List<String> expression = complete(tokens);
        if (expression.isEmpty()) {
            return "0";
        }
        try {
            return round(new Parser(expression).parse());
        } catch (ArithmeticException | NumberFormatException e) {
            return "";
        }
    }

    private String last() {
        return tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
    }

    private boolean operandEnd() {
        String last = last();
        return last != null && isOperandEnd(last);
    }

    // a number, a constant, a closing bracket or a postfix operator can be followed by an operator
    private static boolean isOperandEnd(String token) {
        return isNumber(token) || token.equals("π") || token.equals("e") || token.equals(")") || POSTFIX.contains(token);
    }

    private void timesBeforeOperand() {
        if (operandEnd()) {
            tokens.add("×");
        }
    }

    private static boolean isNumber(String token) {
        // A token is a number when it starts with a digit, or starts with "-" and has more
        // characters. The minus operator alone has length 1, and the function check rules out 2√
        // and 3√.
        return (Character.isDigit(token.charAt(0)) || (token.length() > 1 && token.charAt(0) == '-'))
                && !FUNCTIONS.contains(token);
    }

    private static int openBrackets(List<String> list) {
        int open = 0;
        for (String token : list) {
            if (token.equals("(") || FUNCTIONS.contains(token)) {
                open++;
            } else if (token.equals(")")) {
                open--;
            }
        }
        return open;
    }

    // the formula as it can be evaluated: trailing operators dropped, open brackets closed
    private static List<String> complete(List<String> list) {
        // The trailing loop repeats, so "2", "+", "(" shrinks to "2"; then "(", "2", "+", "3"
        // gains one ")". Postfix operators stay.
        List<String> expression = new ArrayList<>(list);
        while (!expression.isEmpty()) {
            String last = expression.get(expression.size() - 1);
            if (BINARY.contains(last) || last.equals("(") || FUNCTIONS.contains(last)) {
                expression.remove(expression.size() - 1);
            } else {
                break;
            }
        }
        for (int i = openBrackets(expression); i > 0; i--) {
            expression.add(")");
        }
        return expression;
    }

    private static String format(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String token = list.get(i);
            // Negative numbers after the first token are bracketed, so "5", "-", "-3" prints as
            // 5-(-3). Functions print with their opening bracket, with -1 turned into ⁻¹, so
            // "sin-1" gives sin⁻¹(.
            if (isNumber(token) && token.startsWith("-") && i > 0) {
                sb.append('(').append(token).append(')');
            } else if (FUNCTIONS.contains(token)) {
                if (token.equals("2√")) {
                    sb.append("√(");
                } else if (token.equals("3√")) {
                    sb.append("³√(");
                } else {
                    sb.append(token.replace("-1", "⁻¹")).append('(');
                }
            } else if (token.equals("x2")) {
                sb.append('²');
            } else if (token.equals("x3")) {
                sb.append('³');
            } else if (token.equals("n!")) {
                sb.append('!');
            } else if (token.equals("mod")) {
                sb.append(" mod ");
            } else {
                sb.append(token);
            }
        }
        return sb.toString();
    }

    // decimal places from the settings; 0 (智能) keeps the full value without trailing zeros
    private static String round(BigDecimal value) {
        // With 2 places, 1 ÷ 3 shows 0.33. With 0, the value keeps at least 16 significant digits,
        // or all of its integer digits when there are more. So 1 ÷ 3 shows 0.3333333333333333, and
        // large integers are not cut.
        int places = ZYAppConstant.getInstance().getPointPosition();
        if (places > 0) {
            return value.setScale(places, RoundingMode.HALF_UP).toPlainString();
        }
        int integerDigits = value.precision() - value.scale();
        BigDecimal rounded = value.round(new MathContext(Math.max(16, integerDigits), RoundingMode.HALF_UP));
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal fromDouble(double value) {
        // NaN and infinity from the double functions become ArithmeticException, which equal shows
        // as an error.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new ArithmeticException("no value");
        }
        return new BigDecimal(value).round(DOUBLE_MC);
    }

    /**
     * expression := term (("+" | "-") term)*, term := unary (("×" | "÷" | "mod") unary)*,
     * unary := "-" unary | power, power := postfix ("^" unary)?,
     * postfix := primary ("x2" | "x3" | "n!" | "%")*,
     * primary := number | "π" | "e" | "(" expression ")" | function expression ")".
     */
    private final class Parser {
        private final List<String> list;
        private int pos;

        Parser(List<String> list) {
            this.list = list;
        }

        BigDecimal parse() {
            BigDecimal value = expression();
            if (pos != list.size()) {
                throw new ArithmeticException("syntax");
            }
            return value;
        }

        private String peek() {
            return pos < list.size() ? list.get(pos) : "";
        }

        private String next() {
            if (pos >= list.size()) {
                throw new ArithmeticException("syntax");
            }
            return list.get(pos++);
        }

        private BigDecimal expression() {
            BigDecimal value = term();
            while (peek().equals("+") || peek().equals("-")) {
                String op = next();
                BigDecimal right = term();
                value = op.equals("+") ? value.add(right) : value.subtract(right);
            }
            return value;
        }

        private BigDecimal term() {
            BigDecimal value = unary();
            while (peek().equals("×") || peek().equals("÷") || peek().equals("mod")) {
                String op = next();
                BigDecimal right = unary();
                if (op.equals("×")) {
                    value = value.multiply(right);
                } else if (op.equals("÷")) {
                    // Division here uses 34 significant digits; dividing by zero throws
                    // ArithmeticException, and so does mod by zero.
                    value = value.divide(right, MC);
                } else {
                    value = value.remainder(right);
                }
            }
            return value;
        }

        private BigDecimal unary() {
            if (peek().equals("-")) {
                next();
                // The minus negates a whole power: -2^2 is -(2^2) = -4.
                return unary().negate();
            }
            BigDecimal base = postfix();
            if (peek().equals("^")) {
                next();
                // The exponent is read by unary, so it may be negative and powers group to the
                // right: 2^3^2 is 2^9 = 512, and 2^-1 is 0.5.
                return power(base, unary());
            }
            return base;
        }

        private BigDecimal postfix() {
            BigDecimal value = primary();
            while (POSTFIX.contains(peek())) {
                String op = next();
                if (op.equals("x2")) {
                    value = value.multiply(value);
                } else if (op.equals("x3")) {
                    value = value.pow(3);
                } else if (op.equals("%")) {
                    // % divides by 100: 50% is 0.5.
                    value = value.movePointLeft(2);
                } else {
                    value = factorial(value);
                }
            }
            return value;
        }

        private BigDecimal primary() {
            String token = next();
            if (isNumber(token)) {
                return new BigDecimal(token);
            }
            if (token.equals("π")) {
                return PI;
            }
            if (token.equals("e")) {
                return E;
            }
            if (token.equals("(") || FUNCTIONS.contains(token)) {
                BigDecimal value = expression();
                if (!next().equals(")")) {
                    throw new ArithmeticException("syntax");
                }
                // A function gets its argument only after its closing bracket is read.
                return token.equals("(") ? value : function(token, value);
            }
            throw new ArithmeticException("syntax");
        }
    }

    private static BigDecimal power(BigDecimal base, BigDecimal exponent) {
        BigDecimal integer = exponent.stripTrailingZeros();
        // Whole exponents up to ±9999 stay exact to 34 significant digits. Any other exponent goes
        // through doubles, so 2^0.5 gives 1.41421356237310, and a negative base with a fractional
        // exponent gives NaN and so an error.
        if (integer.scale() <= 0 && integer.abs().compareTo(BigDecimal.valueOf(9999)) <= 0) {
            return base.pow(integer.intValueExact(), MC);
        }
        return fromDouble(Math.pow(base.doubleValue(), exponent.doubleValue()));
    }

    private static BigDecimal factorial(BigDecimal value) {
        BigDecimal n = value.stripTrailingZeros();
        // Only whole numbers from 0 to 1000 are accepted, and 5.0 counts as 5; 0! and 1! skip the
        // loop and give 1.
        if (n.signum() < 0 || n.scale() > 0 || n.compareTo(BigDecimal.valueOf(1000)) > 0) {
            throw new ArithmeticException("factorial");
        }
        BigInteger product = BigInteger.ONE;
        for (int i = 2; i <= n.intValue(); i++) {
            product = product.multiply(BigInteger.valueOf(i));
        }
        return new BigDecimal(product);
    }

    private BigDecimal function(String name, BigDecimal value) {
        double x = value.doubleValue();
        // Only the forward functions apply the angle mode to their input; the inverse ones convert
        // their output in inverse.
        double angle = isDegrees ? Math.toRadians(x) : x;
        switch (name) {
            case "sin":
                return trig(Math.sin(angle));
            case "cos":
                return trig(Math.cos(angle));
            case "tan":
                // cos(90°) comes out near 6E-17, which 15 decimals make 0, so tan(90°) is an error
                // rather than a huge number; cot checks sin the same way at 180°.
                if (trig(Math.cos(angle)).signum() == 0) {
                    throw new ArithmeticException("tan");
                }
                return trig(Math.tan(angle));
            case "cot":
                if (trig(Math.sin(angle)).signum() == 0) {
                    throw new ArithmeticException("cot");
                }
                return trig(Math.cos(angle) / Math.sin(angle));
            case "sin-1":
                return inverse(Math.asin(x));
            case "cos-1":
                return inverse(Math.acos(x));
            case "tan-1":
                return inverse(Math.atan(x));
            case "cot-1":
                return inverse(x == 0 ? Math.PI / 2 : Math.atan(1 / x));
            case "ln":
                // Zero and negative inputs give NaN and so an error. The same holds for √ of a
                // negative number and for sin⁻¹ and cos⁻¹ outside -1 to 1.
                return fromDouble(x > 0 ? Math.log(x) : Double.NaN);
            case "lg":
                return fromDouble(x > 0 ? Math.log10(x) : Double.NaN);
            case "3√":
                return fromDouble(Math.cbrt(x));
            default:
                return fromDouble(Math.sqrt(x));
        }
    }

    // sin(180°) is 1.2E-16 in doubles: 15 decimals make it 0
    private static BigDecimal trig(double value) {
        // sin 30° is 0.49999999999999994 as a double and becomes 0.500000000000000 here, which
        // round shows as 0.5.
        return fromDouble(value).setScale(15, RoundingMode.HALF_UP);
    }

    private BigDecimal inverse(double radian) {
        // In degree mode, asin 0.5 gives 30.000000000000004, which 15 significant digits make 30.
        return fromDouble(isDegrees ? Math.toDegrees(radian) : radian);
    }
}
