/*
 * Turns a contact list into a queue of device commands and feeds them to the device one at a time.
 * sendContacts groups named contacts by the upper-cased first letter of their name and sorts each
 * A–Z group. It then encodes every contact either as its own packet or, when the SDK reports a
 * nonzero per-packet maximum, into batches of up to that many. Groups go out A to Z, then other
 * first characters, then the "#" group. Only the first command is sent directly. Each later one
 * goes out when the callback registered in init reports true, and a lost connection empties the
 * queue.
 */
package app.contacts

import com.dradanor.oplayerlib.bean.ContactBean
import com.dradanor.oplayerlib.bean.DeviceContacts
import com.dradanor.oplayerlib.sdk.FundoBluetoothManager
import com.dradanor.oplayerlib.sdk.FundoCommandManager
import com.dradanor.oplayerlib.sdk.FundoManager
import com.dradanor.oplayerlib.utils.LanguageUtils
import com.dradanor.oplayerlib.utils.SlogLib
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.min

/**
 * 联系人同步到设备
 */
class ContactSyncManager() {

    /**
     * Shared state: sendContacts clears and refills it, and sendNextCommand removes one entry per
     * call, including calls made from the device callback.
     */
    val pendingCommands:  Queue<ByteArray> = ConcurrentLinkedQueue()

    init {
        // Flow control: a true value sends the next queued command. A false value only logs, so
        // sending stalls until another true arrives.
        setContactListener { isSum ->
            SlogLib.d("Subcontract Send Contacts：$isSum")
            if (isSum) {
                sendNextCommand()
            }
        }
    }

    fun sendContacts(count: Int ,list: List<ContactBean>) {

        // Dropping leftovers from an earlier call keeps old packets from mixing with the new list.
        pendingCommands.clear()

        val mCommandManager: FundoCommandManager =
            FundoCommandManager.getInstance()


        var contains: MutableList<ContactBean?>?
        val maximum =
            FundoCommandManager.getInstance().getSingleMaximum() //半包，每一包的最大数量

        // Maps a group key to its contacts. The key is an upper-cased first letter, or "#" for a
        // contact whose name equals its phone number.
        val distributeList: MutableMap<String, MutableList<ContactBean?>> =
            HashMap<String, MutableList<ContactBean?>>()
        // toCommand, singleIndex and sum carry across all three group passes, so one batch can
        // hold the tail of one group and the head of the next.
        var toCommand = ByteArray(0)


        var singleIndex = 1
        var sum = 0
        // The named contacts, capped at count. It also marks the last contact: a partly filled
        // buffer is sent early only when sum reaches this value.
        val sumAll = min(count, list.count { it.getContactName() != null })
        // Same value as sumAll; the batching code compares sum against it to spot the final
        // contact and flush a partly filled buffer.
        val deviceContactNumber = sumAll



        if (sumAll <= 0) {
            // 没有联系人时发送空的联系人包
            pendingCommands.offer(mCommandManager.command_a2d_sendContact_pack(null))

        } else {
            // Only the first sumAll named contacts are used, in list order: with count 3 and named
            // contacts A, B, C, D, contact D is dropped.
            for (contactBean in list.filter { it.getContactName() != null }.take(sumAll)) {

                if (contactBean.getContactName() != null) {
                    val firstLetter =
                        LanguageUtils.getFirstLetter(
                            contactBean.getContactName()
                        )
                    var nameFirst = firstLetter.uppercase(Locale.getDefault())
                    val allFirstLetters =
                        LanguageUtils.getAllFirstLetter(
                            contactBean.getContactName()
                        )
                    val sub = allFirstLetters.uppercase(Locale.getDefault())
                    // A name equal to the phone number puts the contact in "#", which is sent last
                    // whatever its first letter.
                    if (contactBean.getContactName() == contactBean.getContactPhone()) {
                        nameFirst = "#"
                    }
                    // A new key starts a list. Otherwise the stored list is copied, extended and
                    // put back, so each group keeps input order until sorting.
                    if (!distributeList.containsKey(nameFirst)) {
                        contains = ArrayList()
                        contains.add(contactBean)
                        distributeList.put(nameFirst, contains)
                        contains = null
                    } else {
                        contains = distributeList[nameFirst]!!.toMutableList()
                        contains.add(contactBean)
                        distributeList.put(nameFirst, contains)
                        contains = null
                    }
                }
            }
            SlogLib.d("联系人分组：$distributeList")


            var groupID = 0
            // Codes 65..90 are 'A'..'Z', so letter groups go out alphabetically; any other key is
            // left for the passes below.
            for (i in 65..90) {
                if (distributeList.containsKey(i.toChar().toString())) {
                    val commandContactArray1 = distributeList[i.toChar().toString()]?.toMutableList()
                    // groupID restarts for each group, giving a position inside the group, while
                    // sum keeps counting across groups.
                    groupID = 0

                    if (commandContactArray1 != null && commandContactArray1.isNotEmpty()) {

                        // 按名字（忽略大小写）两两比较交换排序，空名字不参与比较
                        for (m in 0 until commandContactArray1.size - 1) {
                            for (n in m + 1 until commandContactArray1.size) {
                                val laterName = commandContactArray1[n]?.getContactName()
                                val earlierName = commandContactArray1[m]?.getContactName()
                                if (!laterName.isNullOrEmpty() && !earlierName.isNullOrEmpty()) {
                                    // Upper-casing makes the comparison case-insensitive, and
                                    // strings compare by character code. For example, "bob" and
                                    // "Alice" become "BOB" > "ALICE", so they swap.
                                    if (earlierName.uppercase(Locale.getDefault()) > laterName.uppercase(Locale.getDefault())) {
                                        val temp = commandContactArray1[m]
                                        commandContactArray1[m] = commandContactArray1[n]
                                        commandContactArray1[n] = temp
                                    }
                                }
                            }
                        }
                    }
                    if (commandContactArray1 != null) {
                        for (contactBean in commandContactArray1) {
                            val contact = DeviceContacts()
                            // Each record carries the full count and its running 1-based index,
                            // e.g. the third of five contacts sent gets total 5, index 3.
                            contact.setTotal(sumAll)
                            sum++
                            contact.setIndex(sum)
                            contact.setName(contactBean?.getContactName())
                            contact.setPhoneNum(contactBean?.getContactPhone())
                            contact.setGroupName(i.toChar().toString())
                            contact.setGroupId(groupID)

                            var isPackage = false
                            // A nonzero maximum selects batched sending; zero sends one pack
                            // command per contact.
                            if (maximum != 0) {
                                isPackage = true
                            }

                            if (isPackage) {

                                //分包逻辑
                                val byteArray: ByteArray? =
                                    mCommandManager.command_a2d_sendContact_subcontract(contact)
                                // Appends this contact's encoded bytes to the pending buffer; the
                                // !! throws if the SDK returns null.
                                val toCommand2 = ByteArray(toCommand.size + byteArray!!.size)
                                System.arraycopy(toCommand, 0, toCommand2, 0, toCommand.size)
                                System.arraycopy(
                                    byteArray,
                                    0,
                                    toCommand2,
                                    toCommand.size,
                                    byteArray.size
                                )
                                // The buffer is sent when it holds maximum contacts or the last
                                // contact was just added. With maximum 3 and 5 contacts: contacts
                                // 1 and 2 are buffered, and contact 3 reaches singleIndex 3 and
                                // flushes three. Contact 4 is buffered, and contact 5 has sum 5
                                // equal to deviceContactNumber, so it flushes two.
                                if (singleIndex < maximum) {
                                    singleIndex++
                                    if (sum != deviceContactNumber) {
                                        toCommand = toCommand2
                                    } else {
                                        pendingCommands.offer(mCommandManager.command_a2d_sendContact(toCommand2))
                                        singleIndex = 1
                                        toCommand = ByteArray(0)
                                    }
                                } else {
                                    pendingCommands.offer(mCommandManager.command_a2d_sendContact(toCommand2))
                                    singleIndex = 1
                                    toCommand = ByteArray(0)
                                }

                            } else {
                                // 组包逻辑
                                toCommand =
                                    mCommandManager.command_a2d_sendContact_pack(contact)

                                // Unbatched: each contact becomes a complete command of its own.
                                pendingCommands.offer(toCommand)
                            }
                            groupID++
                        }
                    }
                    // Removing the letter group leaves only non-letter keys and "#" for the passes
                    // below.
                    distributeList.remove(i.toChar().toString())
                }
            }
            // Remaining keys follow HashMap iteration order, which is not sorted, and their
            // contacts are not sorted either.
            val iterator: MutableIterator<String> = distributeList.keys.iterator()

            while (iterator.hasNext()) {
                val next: String = iterator.next()
                // Skipping "#" here leaves that group to the block below, so it is sent last.
                if (!next.contains("#")) {

                    groupID = 0
                    val contactBeans = distributeList[next]
                    if (contactBeans != null) {
                        for (contactBean in contactBeans) {

                            var contact: DeviceContacts? = DeviceContacts()
                            contact!!.setTotal(sumAll)
                            sum++
                            contact.setIndex(sum)
                            contact.setName(contactBean?.getContactName())
                            contact.setPhoneNum(contactBean?.getContactPhone())
                            // 非字母分组的组名取 'Z' 之后的字符
                            contact.setGroupName(91.toChar().toString())
                            contact.setGroupId(groupID)

                            var isPackage = false
                            if (maximum != 0) {
                                isPackage = true
                            }

                            if (isPackage) {

                                //分包逻辑
                                val byteArray =
                                    mCommandManager.command_a2d_sendContact_subcontract(
                                        contact
                                    )
                                // Same append-and-flush rule as the letter pass, so a batch
                                // started there continues here.
                                val toCommand2 = ByteArray(toCommand.size + byteArray.size)
                                System.arraycopy(toCommand, 0, toCommand2, 0, toCommand.size)
                                System.arraycopy(
                                    byteArray,
                                    0,
                                    toCommand2,
                                    toCommand.size,
                                    byteArray.size
                                )
                                if (singleIndex < maximum) {
                                    singleIndex++
                                    if (sum != deviceContactNumber) {
                                        toCommand = toCommand2
                                    } else {
                                        pendingCommands.offer(
                                            mCommandManager.command_a2d_sendContact(
                                                toCommand2
                                            )
                                        )
                                        singleIndex = 1
                                        toCommand = ByteArray(0)
                                    }
                                } else {
                                    pendingCommands.offer(
                                        mCommandManager.command_a2d_sendContact(
                                            toCommand2
                                        )
                                    )
                                    singleIndex = 1
                                    toCommand = ByteArray(0)
                                }

                            } else {
                                // 组包逻辑
                                toCommand =
                                    mCommandManager.command_a2d_sendContact_pack(
                                        contact
                                    )

                                pendingCommands.offer(toCommand)
                            }
                            groupID++
                        }
                    }
                }
            }
            // Name-equals-phone contacts go last, unsorted, under the same group name '[' as other
            // non-letter groups.
            if (distributeList.containsKey("#")) {
                groupID = 0
                val contactBeans = distributeList["#"]
                if (contactBeans != null) {
                    for (contactBean in contactBeans) {

                        var contact: DeviceContacts? = DeviceContacts()
                        contact!!.setTotal(sumAll)
                        sum++
                        contact.setIndex(sum)
                        contact.setName(contactBean?.getContactName())
                        contact.setPhoneNum(contactBean?.getContactPhone())
                        // 非字母分组的组名取 'Z' 之后的字符
                        contact.setGroupName(91.toChar().toString())
                        contact.setGroupId(groupID)

                        var isPackage = false
                        if (maximum != 0) {
                            isPackage = true
                        }

                        if (isPackage) {

                            //分包逻辑
                            val byteArray =
                                mCommandManager.command_a2d_sendContact_subcontract(contact)
                            val toCommand2 = ByteArray(toCommand.size + byteArray!!.size)
                            System.arraycopy(toCommand, 0, toCommand2, 0, toCommand.size)
                            System.arraycopy(
                                byteArray,
                                0,
                                toCommand2,
                                toCommand.size,
                                byteArray.size
                            )
                            // Whichever contact is processed last has sum equal to
                            // deviceContactNumber, so the buffer is flushed before the method
                            // ends.
                            if (singleIndex < maximum) {
                                singleIndex++
                                if (sum != deviceContactNumber) {
                                    toCommand = toCommand2
                                } else {
                                    pendingCommands.offer(mCommandManager.command_a2d_sendContact(toCommand2))
                                    singleIndex = 1
                                    toCommand = ByteArray(0)
                                }
                            } else {
                                pendingCommands.offer(mCommandManager.command_a2d_sendContact(toCommand2))
                                singleIndex = 1
                                toCommand = ByteArray(0)
                            }

                        } else {
                            // 组包逻辑
                            toCommand =
                                mCommandManager.command_a2d_sendContact_pack(contact)

                            pendingCommands.offer(toCommand)
                        }
                        groupID++
                    }
                }
            }
        }

        // Only the first command is sent here; the rest wait for the callback registered in init.
        sendNextCommand()
    }


    /**
     * Sends at most one queued command per call.
     */
    fun sendNextCommand() {
        val fundoBluetoothManager: FundoBluetoothManager =
            FundoBluetoothManager.getInstance()


        val fundoManager = FundoManager.getInstance()

        // A disconnect drops every pending command, so the sync does not resume on reconnect;
        // sendContacts must be called again.
        if (!fundoManager.isConnect) {
            // 如果设备未连接，清空队列并返回
            pendingCommands.clear()
            return
        }
        if (!pendingCommands.isEmpty()) {
            val command = pendingCommands.poll()
            fundoBluetoothManager.sendCommand(command)
        }
    }


    /**
     * Registers the callback with the Bluetooth manager singleton; init uses it to drive
     * sendNextCommand.
     */
    fun setContactListener(listener: ContactListener) {
        FundoBluetoothManager.getInstance().syncContactReceive(listener)
    }
}
