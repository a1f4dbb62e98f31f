/*
 * Fills a LazyListBuilder with the rows of the open chat. It is a Function1 whose invoke receives
 * the builder and emits items, each wrapped in a ComposableBlock. The constructor chosen sets
 * variant: 0 for the message list built by messages() in ChatContent.kt, 1 for the details list
 * built by details(). invoke switches on it. The untyped slots primary, secondary, detail and
 * handler hold different things per variant and are cast back in each branch, so a constructor and
 * its branch must agree on what each slot holds.
 */
package unnamed;

import android.content.Context;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ChatListContent implements Function1 {
    /**
     * 0 selects the message-list branch and any other value selects the details branch. Only the
     * two constructors set it.
     */
    public final byte variant;
    /**
     * In variant 0 this is true when someone is typing, and it adds the typing row. In variant 1
     * it is true for group owners and admins, and it adds the action rows and is passed to the
     * header block.
     */
    public final boolean enabled;
    /**
     * Slots per variant: primary is the ReversedListView (0) or a MutableState created null (1).
     * secondary is the ChatTimeline (0) or a ListController (1). detail is the id of the message
     * under edit, or null (0), or the members state (1). handler is the edit callback (0) or the
     * details-shown state (1).
     */
    public final Object primary;
    public final Object secondary;
    public final Conversation chat;
    public final String chatId;
    public final Account account;
    public final Object handler;
    public final MutableState bannerState;
    public final CoroutineScope scope;
    public final MessageRepository repository;
    public final Object detail;
    public final SessionViewModel viewModel;
    public final Context context;
    public final MutableState errorState;
    public final MutableState inputState;
    public final MutableState replyState;
    public final MutableState menuState;

    /**
     * The details variant. Its arguments fill the slots as the default branch casts them: primary
     * is the extra null state, secondary the ListController, detail the members state and handler
     * the details-shown flag.
     */
    public ChatListContent(boolean enabled, Conversation chat, SessionViewModel viewModel, String chatId, MutableState bannerState, MutableState errorState, MutableState inputState, MutableState replyState, CoroutineScope scope, MessageRepository repository, MutableState menuState, MutableState primary, Context context, ListController secondary, MutableState detail, Account account, MutableState handler) {
        this.variant = (byte) 1;
        this.enabled = enabled;
        this.chat = chat;
        this.viewModel = viewModel;
        this.chatId = chatId;
        this.bannerState = bannerState;
        this.errorState = errorState;
        this.inputState = inputState;
        this.replyState = replyState;
        this.scope = scope;
        this.repository = repository;
        this.menuState = menuState;
        this.primary = primary;
        this.context = context;
        this.secondary = secondary;
        this.detail = detail;
        this.account = account;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.handler;
        Object obj3 = this.detail;
        Object obj4 = this.secondary;
        Object obj5 = this.primary;
        boolean z = this.enabled;
        switch (b) {
            case 0:
                // These casts assume the variant 0 constructor; a slot holding another type throws
                // ClassCastException here.
                ReversedListView messages = (ReversedListView) obj5;
                ChatTimeline paging = (ChatTimeline) obj4;
                Function1 callback = (Function1) obj2;
                String str = (String) obj3;
                LazyListBuilder builder = (LazyListBuilder) obj;
                // getClass() only forces a NullPointerException on a null builder before any item
                // is added.
                builder.getClass();
                Conversation chat = this.chat;
                // The typing row is emitted before any message.
                if (z) {
                    PairBlock typing = new PairBlock(chat, this.chatId, (byte) 1);
                    LazyListBuilder.item(builder, "typing", new ComposableBlock(380292429, true, typing), 2);
                }
                Iterator it = messages.iterator();
                int i = 0;
                while (true) {
                    // The loop walks the backing ListIterator of the ReversedIterator with
                    // hasPrevious/previous, so the oldest-first timeline is read from its end,
                    // newest first. i is the position in the reversed view.
                    ListIterator listIterator = (ListIterator) ((ReversedIterator) it).delegate;
                    if (!listIterator.hasPrevious()) {
                        break;
                    }
                    Object previous = listIterator.previous();
                    int i2 = i + 1;
                    // i goes negative only after the int counter overflows. The check keeps the
                    // index handed to each row valid.
                    if (i < 0) {
                        ListHelpers.throwIndexOverflow();
                        throw null;
                    }
                    UiMessage uiMessage = (UiMessage) previous;
                    MessageInfo messageInfo = uiMessage.message;
                    StringBuilder sb = new StringBuilder();
                    // The key joins the conversation id and the message id, so a message keeps its
                    // item identity while its id stays the same.
                    sb.append(messageInfo.conversationId);
                    sb.append(messageInfo.id);
                    String sb2 = sb.toString();
                    // str is the id of the message being edited, or null when nothing is being
                    // edited. Each row also receives its index and the whole reversed view.
                    MessageRowBlock row = new MessageRowBlock(uiMessage, this.account, callback, messages, i, chat, this.bannerState, this.scope, this.repository, str, this.viewModel, this.context, this.errorState, this.inputState, this.replyState, this.menuState);
                    LazyListBuilder.item(builder, sb2, new ComposableBlock(-83968988, true, row), 2);
                    String createdAt = messageInfo.createdAt;
                    Locale locale = KtUtils.DEFAULT_LOCALE;
                    // A null createdAt throws here. A date that cannot be parsed yields null, and
                    // then that message gets no day header.
                    createdAt.getClass();
                    OffsetDateTime bestEffort = KtUtils.toBestEffort(createdAt);
                    LocalDate localDate = bestEffort != null ? bestEffort.toLocalDate() : null;
                    // In the reversed view, i2 is the next older message. getOrNull returns null
                    // past the oldest loaded one.
                    UiMessage next = (UiMessage) CollectionsKt.getOrNull(messages, i2);
                    LocalDate localDate2;
                    if (next != null) {
                        String nextCreatedAt = next.message.createdAt;
                        nextCreatedAt.getClass();
                        OffsetDateTime nextTime = KtUtils.toBestEffort(nextCreatedAt);
                        localDate2 = nextTime != null ? nextTime.toLocalDate() : null;
                    } else {
                        localDate2 = null;
                    }
                    // A day header follows a message whose date differs from the next one.
                    if (localDate != null && !localDate.equals(localDate2)) {
                        // Example with the reversed order Tue, Tue, Mon: the second Tue message is
                        // followed by a Mon one, so a Tue header is emitted after it. The Mon
                        // message has no next message, localDate.equals(null) is false, and a Mon
                        // header follows it. Each day thus gets exactly one header, after its
                        // oldest loaded message.
                        ValueBlock header = new ValueBlock(localDate, (byte) 0);
                        // The key is "day-", the date and the conversation id. It is unique
                        // because each date yields only one header.
                        LazyListBuilder.item(builder, "day-" + localDate + "-" + messageInfo.conversationId, new ComposableBlock(1303826601, true, header), 2);
                    }
                    i = i2;
                }
                // The loading row is emitted after the oldest message. It is skipped on an empty
                // timeline even while a fetch is running.
                if ((Boolean) paging.isLoadingOlder.getValue() && !paging.messages.isEmpty()) {
                    // This block is created once and kept in a static field, so every list and
                    // every recomposition reuses the same instance.
                    ComposableBlock loading = ListHelpers.loadingOlderContent;
                    if (loading == null) {
                        StaticBlock staticBlock = new StaticBlock((byte) 0);
                        loading = new ComposableBlock(-864353852, false, staticBlock);
                        ListHelpers.loadingOlderContent = loading;
                    }
                    LazyListBuilder.item(builder, "loading-older", loading, 2);
                }
                break;
            default:
                // These casts assume the details constructor: the members state sits in detail and
                // the details-shown state in handler.
                MutableState mutableState = (MutableState) obj5;
                ListController controller = (ListController) obj4;
                State readableState = (MutableState) obj3;
                MutableState mutableState3 = (MutableState) obj2;
                LazyListBuilder builder2 = (LazyListBuilder) obj;
                builder2.getClass();
                Conversation chat2 = this.chat;
                ValueBlock header2 = new ValueBlock(chat2, (byte) 1);
                // Every item in this branch is passed a null key.
                LazyListBuilder.item(builder2, null, new ComposableBlock(-1232540495, true, header2), 3);
                SessionViewModel sessionViewModel = this.viewModel;
                String str2 = this.chatId;
                PairBlock titleBlock = new PairBlock(sessionViewModel, str2, (byte) 3);
                LazyListBuilder.item(builder2, null, new ComposableBlock(-2106810086, true, titleBlock), 3);
                MutableState banner = this.bannerState;
                // The banner and error rows appear only while their state holds a non-null string.
                String str3 = (String) banner.getValue();
                if (str3 != null) {
                    TextRowBlock bannerRow = new TextRowBlock(str3, (byte) 1);
                    LazyListBuilder.item(builder2, null, new ComposableBlock(1364860369, true, bannerRow), 3);
                }
                MutableState error = this.errorState;
                String str4 = (String) error.getValue();
                if (str4 != null) {
                    TextRowBlock errorRow = new TextRowBlock(str4, (byte) 2);
                    LazyListBuilder.item(builder2, null, new ComposableBlock(-1380578758, true, errorRow), 3);
                }
                CoroutineScope navigationCallbacks = this.scope;
                MessageRepository messageRepository = this.repository;
                MutableState menu = this.menuState;
                // Both action rows are added only when enabled is true, which details() sets for
                // group owners and admins.
                if (z) {
                    ActionsBlock actions = new ActionsBlock(this.inputState, this.replyState, chat2, navigationCallbacks, messageRepository, sessionViewModel, str2, error, banner, menu);
                    LazyListBuilder.item(builder2, null, new ComposableBlock(-394930058, true, actions), 3);
                    ActionsBlock actions2 = new ActionsBlock(navigationCallbacks, sessionViewModel, str2, mutableState, banner, error, menu, this.context, chat2, controller);
                    LazyListBuilder.item(builder2, null, new ComposableBlock(-322064481, true, actions2), 3);
                }
                HeaderBlock headerBlock = new HeaderBlock(chat2, z, sessionViewModel, str2);
                LazyListBuilder.item(builder2, null, new ComposableBlock(1754193529, true, headerBlock), 3);
                // The members state stays null until getMembers returns, and it also stays null
                // after that call fails. The shared placeholder therefore shows in both cases.
                List list = (List) readableState.getValue();
                if (list == null) {
                    ComposableBlock empty = SharedSingletons.emptyListContent;
                    // Like the loading row, this block is built once and cached in a static field.
                    if (empty == null) {
                        StaticBlock staticBlock2 = new StaticBlock((byte) 2);
                        empty = new ComposableBlock(-756028162, false, staticBlock2);
                        SharedSingletons.emptyListContent = empty;
                    }
                    LazyListBuilder.item(builder2, null, empty, 3);
                } else {
                    // The members go in as one items call with list.size entries. Keys and content
                    // types are computed per index by the two factories.
                    KeySelector selector = new KeySelector((byte) 6);
                    int size = list.size();
                    KeyFactory keys = new KeyFactory(selector, list, (byte) 8);
                    ContentTypeFactory types = new ContentTypeFactory(list, (byte) 2);
                    ListItemsBlock itemsBlock = new ListItemsBlock(list, this.account, chat2, navigationCallbacks, sessionViewModel, messageRepository, str2, banner, error, menu);
                    builder2.items(size, keys, types, new ComposableBlock(802480018, true, itemsBlock));
                }
                // The footer is emitted last and receives the details-shown state from details().
                StateBlock footer = new StateBlock(mutableState3, (byte) 1);
                LazyListBuilder.item(builder2, null, new ComposableBlock(1320229848, true, footer), 3);
                break;
        }
        return unit;
    }

    /**
     * The messages variant, built by messages(). It receives the typing flag, the reversed view,
     * the timeline, the edit callback and the id of the message under edit.
     */
    public ChatListContent(boolean enabled, ReversedListView primary, ChatTimeline secondary, Conversation chat, String chatId, Account account, Function1 handler, MutableState bannerState, CoroutineScope scope, MessageRepository repository, String detail, SessionViewModel viewModel, Context context, MutableState errorState, MutableState inputState, MutableState replyState, MutableState menuState) {
        this.variant = (byte) 0;
        this.enabled = enabled;
        this.primary = primary;
        this.secondary = secondary;
        this.chat = chat;
        this.chatId = chatId;
        this.account = account;
        this.handler = handler;
        this.bannerState = bannerState;
        this.scope = scope;
        this.repository = repository;
        this.detail = detail;
        this.viewModel = viewModel;
        this.context = context;
        this.errorState = errorState;
        this.inputState = inputState;
        this.replyState = replyState;
        this.menuState = menuState;
    }
}
