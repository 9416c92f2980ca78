/*
 * Stand-in for the UniID sign-in server, which can't be had here: a small HTTP server on this
 * machine that keeps accounts, sessions, OTPs and tokens in memory and answers each call that
 * ApiService makes, from that state. OTPs are "sent" by keeping them where a caller can read
 * them (sentOtp) and printing them. Tests start it on a free localhost port; README says how to
 * start it by hand.
 */
package com.velverio.uniid.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID

class SignInServer(port: Int = 0) {

    class Account(val username: String, val phoneNo: String, var password: String) {
        var locked = false
        var passwordFailures = 0
        var otpFailures = 0
        var fullName: String? = null
        var gender = 0
        var birthday: String? = null
    }

    // A step in progress: the account (or new phone) it is for, and the OTP sent for it, if any.
    private class Session(val username: String, val phoneNo: String, val otp: String?,
                          val clientId: String?, val state: String?, val password: String? = null)

    // A sign-in code given out, with the request that earned it.
    class Grant(val username: String, val clientId: String?, val state: String?)

    private val gson = Gson()
    private val random = SecureRandom()
    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Session>()
    private val registrations = HashMap<String, Session>()
    private val tokens = HashMap<String, String>()
    private val sentOtps = HashMap<String, String>()
    val grants = HashMap<String, Grant>()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                reply(exchange, 500, status(500, e.toString()))
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    fun addAccount(username: String, phoneNo: String, password: String): Account =
        Account(username, phoneNo, password).also { accounts[username] = it }

    @Synchronized
    fun account(name: String): Account? = accounts[name] ?: accounts.values.firstOrNull { it.phoneNo == name }

    // The last OTP sent to a phone number.
    @Synchronized
    fun sentOtp(phoneNo: String): String? = sentOtps[phoneNo]

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        if (path == "social/login") return socialPage(exchange)
        val body = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        fun field(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.asString
        val (code, answer) = when (path) {
            "api/user/find" -> openSession(field("username"), field("clientId"), field("state"), sendOtp = false)
            "api/otp/send" -> openSession(field("username"), field("clientId"), field("state"), sendOtp = true)
            "api/login/password" -> loginPassword(field("checkerCode"), field("password") ?: "", field("clientId"))
            "api/otp/check" -> checkOtp(field("checkerCode"), field("otp")).let { (c, session) ->
                if (session == null) c else 200 to status(100) }
            "api/login/otp" -> checkOtp(field("checkerCode"), field("otp")).let { (c, session) ->
                if (session == null) c else grant(field("checkerCode")!!, session, session.clientId) }
            "api/password/change" -> changePassword(field("username"), field("otpCode"), field("password") ?: "")
            "api/register" -> register(field("username") ?: "", field("password") ?: "", field("clientId"), field("state"))
            "api/register/verify" -> verifyRegistration(field("checkerCode"), field("otp"), field("phoneNo"))
            "api/user/filler" -> filler(exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "), body)
            "api/social/otp/send" -> sendSocialOtp(field("phoneNo") ?: "", field("username") ?: "")
            "api/social/otp/verify" -> checkOtp(field("checkerCode"), field("otp"), registrations).let { (c, session) ->
                if (session == null) c else grant(field("checkerCode")!!, session, field("clientId"), field("state"),
                    field("accuracyType") ?: "SOCIAL", registrations) }
            else -> 404 to status(404, "no such call")
        }
        reply(exchange, code, answer)
    }

    // An account's state as a refusal, or null when it may go on.
    private fun refusal(account: Account?): Pair<Int, JsonObject>? = when {
        account == null -> 400 to status(113, "account does not exist")
        account.locked -> 400 to status(130, "account is locked")
        account.passwordFailures >= MAX_FAILURES -> 400 to status(129, "too many wrong passwords")
        account.otpFailures >= MAX_FAILURES -> 400 to status(153, "too many wrong OTPs")
        else -> null
    }

    private fun openSession(name: String?, clientId: String?, state: String?, sendOtp: Boolean): Pair<Int, JsonObject> {
        val account = name?.let { account(it) }
        refusal(account)?.let { return it }
        val otp = if (sendOtp) sendOtp(account!!.phoneNo) else null
        val checkerCode = UUID.randomUUID().toString()
        sessions[checkerCode] = Session(account!!.username, account.phoneNo, otp, clientId, state)
        return 200 to data(JsonObject().apply {
            addProperty("checkerCode", checkerCode)
            add("endUser", endUser(account))
        })
    }

    private fun loginPassword(checkerCode: String?, password: String, clientId: String?): Pair<Int, JsonObject> {
        val session = sessions[checkerCode] ?: return 400 to status(101, "no such session")
        val account = account(session.username)
        refusal(account)?.let { return it }
        if (account!!.password != password) {
            account.passwordFailures++
            return 400 to if (account.passwordFailures >= MAX_FAILURES) status(129, "too many wrong passwords")
            else status(114, "wrong password")
        }
        account.passwordFailures = 0
        return grant(checkerCode!!, session, clientId)
    }

    // The session of a right OTP, or the refusal; a wrong OTP counts against the account.
    private fun checkOtp(checkerCode: String?, otp: String?, from: Map<String, Session> = sessions):
            Pair<Pair<Int, JsonObject>, Session?> {
        val session = from[checkerCode] ?: return (400 to status(101, "no such session")) to null
        val account = account(session.username)
        if (from === sessions) refusal(account)?.let { return it to null }
        if (session.otp == null || session.otp != otp) {
            val failures = account?.let { ++it.otpFailures } ?: 0
            return (400 to if (failures >= MAX_FAILURES) status(153, "too many wrong OTPs") else status(114, "wrong OTP")) to null
        }
        account?.otpFailures = 0
        return (200 to status(100)) to session
    }

    private fun grant(checkerCode: String, session: Session, clientId: String?, state: String? = session.state,
                      type: String = "LOGIN", from: MutableMap<String, Session> = sessions): Pair<Int, JsonObject> {
        from.remove(checkerCode)
        val code = UUID.randomUUID().toString().replace("-", "")
        grants[code] = Grant(session.username, clientId, state)
        return 200 to data(JsonObject().apply {
            addProperty("clientId", clientId)
            addProperty("socialType", type)
            addProperty("code", code)
        })
    }

    private fun changePassword(username: String?, otpCode: String?, password: String): Pair<Int, JsonObject> {
        val entry = sessions.entries.firstOrNull { it.value.username == username && it.value.otp != null }
        val account = username?.let { account(it) }
        refusal(account)?.let { return it }
        if (entry == null || entry.value.otp != otpCode) return 400 to status(114, "wrong OTP")
        if (account!!.password == password) return 400 to status(160, "same as the old password")
        sessions.remove(entry.key)
        account.password = password
        return 200 to data(JsonObject().apply { add("endUser", endUser(account)) })
    }

    private fun register(phoneNo: String, password: String, clientId: String?, state: String?): Pair<Int, JsonObject> {
        if (account(phoneNo) != null) return 400 to status(131, "phone number already has an account")
        val checkerCode = UUID.randomUUID().toString()
        registrations[checkerCode] = Session(phoneNo, phoneNo, sendOtp(phoneNo), clientId, state, password)
        return 200 to data(JsonObject().apply { addProperty("checkerCode", checkerCode) })
    }

    private fun verifyRegistration(checkerCode: String?, otp: String?, phoneNo: String?): Pair<Int, JsonObject> {
        val registration = registrations[checkerCode]
        if (registration == null || registration.phoneNo != phoneNo) return 400 to status(101, "no such registration")
        if (registration.otp != otp) return 400 to status(114, "wrong OTP")
        registrations.remove(checkerCode)
        addAccount(registration.phoneNo, registration.phoneNo, registration.password!!)
        val token = UUID.randomUUID().toString()
        tokens[token] = registration.phoneNo
        return 200 to data(JsonObject().apply { addProperty("token", token) })
    }

    private fun filler(token: String?, body: JsonObject): Pair<Int, JsonObject> {
        val account = tokens[token]?.let { account(it) } ?: return 401 to status(102, "token is not valid")
        account.fullName = body.get("fullName")?.asString
        account.gender = body.get("gender")?.asInt ?: 0
        account.birthday = body.get("birthday")?.asString
        return 200 to status(100)
    }

    private fun sendSocialOtp(phoneNo: String, username: String): Pair<Int, JsonObject> {
        if (phoneNo.isEmpty()) return 400 to status(115, "phone number is missing")
        val checkerCode = UUID.randomUUID().toString()
        registrations[checkerCode] = Session(username, phoneNo, sendOtp(phoneNo), null, null)
        return 200 to data(JsonObject().apply { addProperty("checkerCode", checkerCode) })
    }

    // The social provider's page: it sends the user back to the app to verify a phone number.
    private fun socialPage(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val link = "${query["redirectUriApp"]}://?type=ACCURACY&username=social_${query["clientId"]}" +
                "&accuracyType=SOCIAL&clientId=${query["clientId"]}&state=${query["state"]}"
        val page = "<html><body><a href=\"$link\">Continue</a></body></html>".toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html")
        exchange.sendResponseHeaders(200, page.size.toLong())
        exchange.responseBody.use { it.write(page) }
    }

    private fun sendOtp(phoneNo: String): String {
        val otp = String.format("%06d", random.nextInt(1_000_000))
        sentOtps[phoneNo] = otp
        println("OTP for $phoneNo: $otp")
        return otp
    }

    private fun endUser(account: Account) = JsonObject().apply {
        addProperty("username", account.username)
        addProperty("phoneNo", "*".repeat(maxOf(0, account.phoneNo.length - 3)) + account.phoneNo.takeLast(3))
        addProperty("fullName", account.fullName)
    }

    private fun status(code: Int, error: String? = null) = JsonObject().apply {
        addProperty("status", code)
        error?.let { addProperty("error", it) }
    }

    private fun data(data: JsonObject) = status(100).apply { add("data", data) }

    private fun reply(exchange: HttpExchange, code: Int, body: JsonObject) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val MAX_FAILURES = 5

        @JvmStatic
        fun main(args: Array<String>) {
            val server = SignInServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stand-in sign-in server at ${server.url}")
        }
    }
}
