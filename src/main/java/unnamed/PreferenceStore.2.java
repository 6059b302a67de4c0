// Cases of PreferenceStore that nothing in the program constructs; kept out of the build (see README).
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import android.content.Context;
import com.obvonor.txtcutter.R;
import java.util.concurrent.ConcurrentHashMap;

public final class PreferenceStore implements jb1, InsetsListener, WheelFormatter, LayoutHost, MessageSender, SessionHandler, MenuCallbacks, ConnectionRegistry, ScheduleHost, SaveHost, ImmutableBuilder, SelectionDrawer, ThreadHost, ScheduleCallbacks {
    public static final Options DEFAULT = new Options(0, 0, 0, false, false);
    public static final Object LOCK = new Object();
    public static volatile PreferenceStore volatileInstance;
         case 22:
            this.wrapped = new SampleData(10);
            return;
   
   public static void dispatch(Context ctx, DispatchRequest request, DispatchCallback callback) {
      Config.a(ctx);
      // The task runs on TaskPool.b only when flag j and setting Cc are both true; otherwise
      // CartCallback runs it directly. Config.a runs first, before either is read.
      if ((Boolean) Flags.j.get()) {
         ConfigKey key_cc = Config.Cc;
         if ((Boolean) Settings.e.c.get(key_cc)) {
            TaskPool.b.execute(new DispatchTask(ctx, request, callback, 9, false));
            return;
         }
      }
      (new CartCallback(ctx, request.a)).execute(callback);

   }
   
   /**
    * Double-checked locking: the volatile field makes a fully built instance visible to threads
    * that skip the lock. Kind 1 falls to the default map.
    */
   public static PreferenceStore getVolatileInstance() {
      if (volatileInstance == null) {
         synchronized(LOCK) {
            if (volatileInstance == null) {
               volatileInstance = new PreferenceStore(1);
            }
         }
      }

      PreferenceStore result = volatileInstance;
      Utils.requireNonNull(result);
      return result;
   }
   
   public void unbindTracked(Context context, ServiceConnection conn) {
      ConcurrentHashMap prev = (ConcurrentHashMap) this.wrapped;
      // A tracked connection is unbound through its recorded value. The entry is removed in
      // finally, so it goes even if unbinding throws something not caught here.
      if (!(conn instanceof ConnectionWrapper) && prev.containsKey(conn)) {
         try {
            ServiceConnection tracked = (ServiceConnection) prev.get(conn);
            try {
               context.unbindService(tracked);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
               // already unbound
            }
         } finally {
            prev.remove(conn);
         }

      } else {
         try {
            context.unbindService(conn);
         } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // already unbound
         }

      }
   }

   // Peeks ID3 tags at the current position, searching up to searchLimit bytes ahead for the first one.
   public Id3Tag decodeId3(DataSource source, DecodeOptions options, int searchLimit) throws IOException {
        // The buffer holds a sliding 10-byte window. The first pass reads 10 bytes into indices
        // 0..9. Each later pass reads one byte at index (searched % 10) + 9, and the window is
        // [position, position + 10). For example, searched=3 reads into index 12 and the window is
        // 3..12.
        SampleData buffer = (SampleData) this.wrapped;
        int peekedBytes = 0;
        Id3Tag id3 = null;
        // After a tag is handled, the inner loop breaks and the search restarts at searched=0, so
        // tags placed back to back are all consumed.
        while (true) {
            int searched = 0;
            while (true) {
                int offset = searched % 10;
                int frameHeaderLength = 10;
                int position;
                if (offset == 0) {
                    // Every tenth step the last 9 bytes (indices 10..18) move down to 0..8, so the
                    // next single byte lands at index 9 and the window restarts at 0 without
                    // refilling.
                    if (searched != 0) {
                        byte[] data = buffer.a;
                        System.arraycopy(data, 10, data, 0, 9);
                    }
                    position = 0;
                } else {
                    position = offset;
                }
                boolean unsignedIntFrameSize = true;
                int readLength;
                if (searched == 0) {
                    readLength = 10;
                } else {
                    readLength = 1;
                }
                try {
                    byte[] data = buffer.a;
                    offset += 10;
                    source.F(offset - readLength, data, readLength);
                } catch (EOFException e) {
                    source.r();
                    source.C(peekedBytes);
                    return id3;
                }
                buffer.E(position);
                buffer.C(offset);
                if (buffer.B() < 3) {
                    int bufferPosition = buffer.b;
                    int limit = buffer.c;
                    int length = String.valueOf(bufferPosition).length();
                    int limitLength = String.valueOf(limit).length();
                    xo2.r(lu0.v(new StringBuilder(length + 17 + limitLength), bufferPosition, "position=", limit, ", limit="));
                    return null;
                }
                int id = buffer.O();
                // Reading the 24-bit ID moves the position forward by 3; moving it back leaves
                // tagStart at the first header byte, which the copy below needs.
                int tagStart = buffer.b -= 3;
                // 4801587 is "ID3"
                if (id == 4801587) {
                    // Skips the three ID bytes, the two version bytes and the flags byte, so the
                    // next read is the tag size.
                    buffer.G(6);
                    int framesLength = buffer.g();
                    // The tag length counts the 10-byte header plus the frames. A frames size of
                    // 100 peeks 110 bytes in total.
                    int tagLength = framesLength + 10;
                    decode: {
                        // Only the first tag found is decoded. Any later tag is skipped over by
                        // its frames length, but its size still counts in peekedBytes.
                        if (id3 == null) {
                            byte[] tagData = new byte[tagLength];
                            System.arraycopy(buffer.a, tagStart, tagData, 0, 10);
                            source.F(10, tagData, framesLength);
                            ArrayList frames = new ArrayList<>();
                            SampleData tag = new SampleData(tagData, tagLength);
                            TagHeader header;
                            readHeader: {
                                if (tag.B() < 10) {
                                    Id3Logger.v("Id3Decoder", "Data too short to be an ID3 tag");
                                    header = null;
                                } else {
                                    int tagId = tag.O();
                                    if (tagId == 4801587) {
                                        int majorVersion = tag.K();
                                        tag.G(1);
                                        int flags = tag.K();
                                        int framesSize = tag.g();
                                        if (majorVersion == 2) {
                                            if ((flags & 0x40) != 0) {
                                                Id3Logger.v("Id3Decoder",
                                                        "Skipped ID3 tag with majorVersion=2 and undefined compression scheme");
                                                header = null;
                                                break readHeader;
                                            }
                                        } else if (majorVersion == 3) {
                                            if ((flags & 0x40) != 0) {
                                                // For version 3, the extended header size does not
                                                // count its own 4-byte size field, so both are taken
                                                // off the frames size.
                                                int extendedHeaderSize = tag.b();
                                                tag.G(extendedHeaderSize);
                                                framesSize -= extendedHeaderSize + 4;
                                            }
                                        } else {
                                            if (majorVersion != 4) {
                                                int length = String.valueOf(majorVersion).length();
                                                jq2.y(new StringBuilder(length + 46),
                                                        "Skipped ID3 tag with unsupported majorVersion=", majorVersion,
                                                        "Id3Decoder");
                                                header = null;
                                                break readHeader;
                                            }
                                            if ((flags & 0x40) != 0) {
                                                // For version 4 the size already includes its own 4
                                                // bytes, which g() has just read. Only size - 4 is
                                                // skipped, and the full size is taken off.
                                                int extendedHeaderSize = tag.g();
                                                tag.G(extendedHeaderSize - 4);
                                                framesSize -= extendedHeaderSize;
                                            }
                                            // The footer flag means a 10-byte footer follows the
                                            // frames, and it is not frame data.
                                            if ((flags & 0x10) != 0) {
                                                framesSize -= 10;
                                            }
                                        }
                                        // Tag-level unsynchronization is honoured only below
                                        // version 4.
                                        boolean unsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                                        header = new TagHeader(majorVersion, unsynchronized, framesSize);
                                    } else {
                                        Id3Logger.v("Id3Decoder",
                                                "Unexpected first three bytes of ID3 tag header: 0x"
                                                .concat(String.format("%06X", Integer.valueOf(tagId))));
                                        header = null;
                                    }
                                }
                            }
                            if (header != null) {
                                int majorVersion = header.a;
                                int tagPosition = tag.b;
                                if (majorVersion == 2) {
                                    // Version 2 frame headers are 6 bytes; all other versions use
                                    // 10.
                                    frameHeaderLength = 6;
                                }
                                boolean unsynchronized = header.c;
                                int framesSize = header.b;
                                if (unsynchronized) {
                                    framesSize = Id3Parser.readSyncSafeInt(framesSize, tag);
                                }
                                // Limiting the tag to the frames size keeps frame reading away
                                // from any padding or footer that follows.
                                tag.C(tagPosition + framesSize);
                                // Frame sizes are first checked with the flag off. A version 4 tag
                                // that fails is checked again with it on, and unsignedIntFrameSize
                                // keeps whichever setting passed. A version 2 or 3 tag that fails
                                // is dropped.
                                if (!Id3Parser.validateFrames(tag, majorVersion, frameHeaderLength, false)) {
                                    if (majorVersion != 4 || !Id3Parser.validateFrames(tag, 4, frameHeaderLength, true)) {
                                        int length = String.valueOf(majorVersion).length();
                                        jq2.y(new StringBuilder(length + 45),
                                                "Failed to validate ID3 tag with majorVersion=", majorVersion, "Id3Decoder");
                                        id3 = null;
                                        break decode;
                                    }
                                } else {
                                    unsignedIntFrameSize = false;
                                }
                                // Reading stops once fewer bytes remain than one frame header.
                                // Frames that come back null are skipped, not stored.
                                while (tag.B() >= frameHeaderLength) {
                                    Frame frame = Id3Parser.readFrame(majorVersion, tag, unsignedIntFrameSize, options);
                                    if (frame != null) {
                                        frames.add(frame);
                                    }
                                }
                                id3 = new Id3Tag(frames);
                            } else {
                                id3 = null;
                            }
                        } else {
                            source.C(framesLength);
                        }
                    }
                    // peekedBytes totals every tag found and is passed to C after r() on each
                    // return path.
                    peekedBytes += tagLength;
                    break;
                }
                if (Id3Logger.findId3(buffer.J()) == -1) {
                    if (searched == 0) {
                        // This runs once, before the byte-by-byte search starts; that search
                        // writes at indices up to 18.
                        buffer.A(20);
                    }
                    // searched counts single-byte steps. When it goes past searchLimit, the search
                    // ends and whatever tag has been decoded so far is returned.
                    if (++searched <= searchLimit) {
                        continue;
                    }
                }
                source.r();
                source.C(peekedBytes);
                return id3;
            }
        }
    }

    public void postResponse(e53 request, ScheduleRequest response, ImageCompressRunnable runnable) {

        // The flag is set under the request's lock before the response is posted, so readers
        // holding the same lock see it set.
        synchronized (request.e) {
            request.i = true;
        }

        request.a("post-response");
        DispatchTask yd = new DispatchTask(request, response, runnable, 11, false);

        ((HandlerHolder) this.wrapped).b.post(yd);

    }
   public boolean bindTracked(Context context, String tag, Intent intent, ServiceConnection conn, int flags, Executor executor) {
      ConcurrentHashMap prev = (ConcurrentHashMap) this.wrapped;
      ComponentName component = intent.getComponent();

      boolean hasRequest;

      if(component != null) {
         String packageName = component.getPackageName();
         "com.google.android.gms".equals(packageName);
         try {
            hasRequest = (PackageUtils.a(context).a(0, packageName).flags & ApplicationInfo.FLAG_STOPPED) != 0;
         } catch (PackageManager.NameNotFoundException e) {
            hasRequest = false;
         }

         // A service in a stopped package is never bound, and the caller gets false.
         if(hasRequest) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
         }
      }

      // Only plain connections are recorded, each mapped to itself. ConnectionWrapper instances
      // are bound without being tracked.
      if(!(conn instanceof ConnectionWrapper)) {
         ServiceConnection conn_wrapper = (ServiceConnection)prev.putIfAbsent(conn, conn);
         if(conn_wrapper != null && conn != conn_wrapper) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{conn, tag, intent.getAction()}));
         }

         try {
            // The Executor overload exists only from API 29. With no executor, the older overload
            // is used.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
               hasRequest = context.bindService(intent, flags, executor, conn);
            } else {
               hasRequest = context.bindService(intent, conn, flags);
            }
         } catch (Throwable e) {
            // The two-argument remove drops the entry only while it still maps to conn, so a
            // failed or throwing bind leaves no record for unbindTracked to act on.
            prev.remove(conn, conn);
            throw e;
         }

         if(!hasRequest) {
            prev.remove(conn, conn);
            return false;
         }

         return hasRequest;
      } else {
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
            hasRequest = context.bindService(intent, flags, executor, conn);
         } else {
            hasRequest = context.bindService(intent, conn, flags);
         }

         return hasRequest;
      }
   }
   
   @Override
   public void sendMessage(Message msg) {
      try {
         ((RemoteService)this.wrapped).d(msg.b());
      } catch (RemoteException e) {
         AppLog.g("", e);
      }
   }
   
   @Override
   public int getDecoratedStart(View view) {
      // The start includes the left margin, so it lies before the decorated left edge.
      ViewGroup.MarginLayoutParams params = (vl1) view.getLayoutParams();
      return ((androidx.recyclerview.widget.h)this.wrapped).getDecoratedLeft(view) - params.leftMargin;
   }
   
   @Override
   public void removeCallbacks(Token token, MenuItem item) {
      ScheduleHolder sh = (ScheduleHolder) this.wrapped;
      sh.f.removeCallbacksAndMessages(token);
   }
   
   @Override
   public Object newSession() {
      Scope scope = Scopes.b;
      Checks.G(scope);
      return new ScriptSessionImpl((ScriptEngine) this.wrapped, scope);
   }
   
   @Override
   public void onNewSession(Object value) {
      ScriptFunction function = (ScriptFunction) value;
      AppLog.a("Getting a new session for JS Engine.");
      function.getClass();
      ScriptSession session = new ScriptSession(function);
      ((ScriptBridge)((ScriptOwner)this.wrapped).b).a(session);
   }
   
   @Override
   public void registerListener(Listener listener) {
      ((ScriptBridge)this.wrapped).b(listener);
   }
   
   @Override
   public String formatItem(Object object) {
      DateFormatter formatter = (DateFormatter) this.wrapped;
      return formatter.formatYear((Integer)object);
   }
   
   @Override
   public int getPaddingStart() {
      return ((androidx.recyclerview.widget.h)this.wrapped).getPaddingLeft();
   }
   
   @Override
   public Object get() {
        Context context = (Context)((fj1)this.wrapped).get();
        String packageName = context.getPackageName();
        if (packageName != null) {
            return packageName;
        }
        xo2.A("Cannot return null from a non-@Nullable @Provides method");
        return null;
   }
   
   @Override
   public void scheduleAt(Token token, ThreadHostItem runnable) {
      ScheduleHolder holder = (ScheduleHolder) this.wrapped;
      Handler handler = holder.f;
      // Every pending callback is cleared, including ones for other tokens, before the new one is
      // posted.
      handler.removeCallbacksAndMessages((Object)null);
      ArrayList list = holder.h;
      int index = -1;

      for(int i = 0, count = list.size(); i < count; ++i) {
         if (token == ((ScheduleEntry)list.get(i)).b) {
            index = i;
            break;
         }
      }

      // If the token is not in the list, nothing is posted, but earlier callbacks have already
      // been cleared.
      if (index == -1) {
         return;
      }

      int nextIndex = index + 1;
      ScheduleEntry term;
      if (nextIndex < list.size()) {
         term = (ScheduleEntry)list.get(nextIndex);
      } else {
         term = null;
      }
      // Posted with the token 200 ms ahead, so removeCallbacks with the same token can cancel it.
      // The entry after the match is passed along, or null when the match is last.
      handler.postAtTime(new ScheduleRunnable(this, term, runnable, token), token, SystemClock.uptimeMillis() + 200L);
   }

   @Override
   public w85 buildImmutable(int size, IntSource source, int[] result) {
      z75 empty = EmptyOptions.b;
      ArgChecks.nonNegative(4, "initialCapacity");
      Object[] items = new Object[4];
      int index = 0;
      int count = 0;

      while (index < source.a) {
         ImmutableItem item = new ImmutableItem(size, source, index, (Config2)this.wrapped, result[index]);
         int length = items.length;
         int newCount = count + 1;
         int capacity = Capacity.grow(length, newCount);
         if (capacity > length) {
            items = Arrays.copyOf(items, capacity);
         }

         items[count] = item;
         ++index;
         count = newCount;
      }

      return EmptyOptions.s(count, items);
   }
   
   @Override
   public int getContentEnd() {
      androidx.recyclerview.widget.h layoutManager = (androidx.recyclerview.widget.h)this.wrapped;
      // The content end is the width minus right padding, measured from the left edge.
      int contentEnd = layoutManager.getWidth() - layoutManager.getPaddingRight();
      return contentEnd;
   }
   
   @Override
   public View getChildAt2(int index) {
      return ((androidx.recyclerview.widget.h)this.wrapped).getChildAt(index);
   }
   
   @Override
   public zj2 onApplyWindowInsets(View v, zj2 compat) {
      int top = compat.d();
      InsetsState wrapper = (InsetsState) this.wrapped;
      Context context = wrapper.context;
      int resolved_top = compat.d();
      View anchor = wrapper.anchorView;
      boolean statusBarVisible;
      // Margins are only adjusted when the anchor has margin layout params; otherwise the guard
      // view, if any, is hidden.
      if (anchor != null && anchor.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams anchor_params = (ViewGroup.MarginLayoutParams) wrapper.anchorView.getLayoutParams();
         boolean anchor_isVisible = wrapper.anchorView.isShown();
         boolean switchOn = true;
         if (anchor_isVisible) {
            if (wrapper.contentRect == null) {
               wrapper.contentRect = new Rect();
               wrapper.tempRect = new Rect();
            }

            Rect contentRect = wrapper.contentRect;
            Rect tempRect = wrapper.tempRect;
            contentRect.set(compat.b(), compat.d(), compat.c(), compat.a());
            ViewGroup parentView = wrapper.parentView;
            // The content rect starts as the system window insets and is fitted to the parent,
            // giving the margins the anchor takes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               boolean lookedUp = lg2.a;
               jg2.a(parentView, contentRect, tempRect);
            } else {
               // View.computeFitSystemWindows is looked up once through reflection
               if (!lg2.a) {
                  lg2.a = true;
                  try {
                     if (!(lg2.b = View.class
                           .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                           .isAccessible()) {
                        lg2.b.setAccessible(true);
                     }
                  } catch (NoSuchMethodException e) {
                     Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                  }
               }
               Method computeFitSystemWindows = lg2.b;
               if (computeFitSystemWindows != null) {
                  try {
                     computeFitSystemWindows.invoke(parentView, contentRect, tempRect);
                  } catch (Exception e) {
                     Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                  }
               }
            }

            final int margin_top = contentRect.top;
            final int margin_left = contentRect.left;
            final int margin_right = contentRect.right;
            WeakHashMap viewMap = se2.a;
            zj2 rootInsets = he2.a(wrapper.parentView);
            final int insetLeft;
            if (rootInsets == null) {
               insetLeft = 0;
            } else {
               insetLeft = rootInsets.b();
            }

            final int insetRight;
            if (rootInsets == null) {
               insetRight = 0;
            } else {
               insetRight = rootInsets.c();
            }

            boolean switch_margins = false;
            // The anchor's layout params are written back only when a margin changed, which avoids
            // needless relayouts.
            if (anchor_params.topMargin != margin_top || anchor_params.leftMargin != margin_left || anchor_params.rightMargin != margin_right) {
               anchor_params.topMargin = margin_top;
               anchor_params.leftMargin = margin_left;
               anchor_params.rightMargin = margin_right;
               switch_margins = true;
            }
            if (margin_top > 0 && wrapper.statusBarView == null) {
               wrapper.statusBarView = new View(context);
               wrapper.statusBarView.setVisibility(View.GONE);
               // The guard is as tall as the anchor's top margin and starts hidden.
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, anchor_params.topMargin, Gravity.TOP | Gravity.LEFT);
               params.leftMargin = insetLeft;
               params.rightMargin = insetRight;
               wrapper.parentView.addView(wrapper.statusBarView, -1, params);
            } else if (wrapper.statusBarView != null) {
               ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams)wrapper.statusBarView.getLayoutParams();
               int topMargin = anchor_params.topMargin;
               if (guardParams.height != topMargin || guardParams.leftMargin != insetLeft || guardParams.rightMargin != insetRight) {
                  guardParams.height = topMargin;
                  guardParams.leftMargin = insetLeft;
                  guardParams.rightMargin = insetRight;
                  wrapper.statusBarView.setLayoutParams(guardParams);
               }
            }

            statusBarVisible = wrapper.statusBarView != null;

            if (statusBarVisible && wrapper.statusBarView.getVisibility() != View.VISIBLE) {
               View statusBarView = wrapper.statusBarView;
               // A light status bar selects the light guard colour.
               statusBarView.setBackgroundColor((statusBarView.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? ux.a(context, R.color.abc_decor_view_status_guard_light) : ux.a(context, R.color.abc_decor_view_status_guard));
            }

            // While consumeTop is false and a guard view exists, the top inset passed on becomes
            // 0.
            if (!wrapper.consumeTop && statusBarVisible) {
               resolved_top = 0;
            }

            switchOn = switch_margins;
         } else if (anchor_params.topMargin != 0) {
            anchor_params.topMargin = 0;
            statusBarVisible = false;
         } else {
            statusBarVisible = false;
            switchOn = false;
         }

         if (switchOn) {
            wrapper.anchorView.setLayoutParams(anchor_params);
         }
      } else {
         statusBarVisible = false;
      }

      if (wrapper.statusBarView != null) {
         View statusBarView = wrapper.statusBarView;
         statusBarView.setVisibility(statusBarVisible ? View.VISIBLE : View.GONE);
      }

      if (top != resolved_top) {
         compat = compat.f(compat.b(), resolved_top, compat.c(), compat.a());
      }

      return se2.j(v, compat);
   }
   
   @Override
   public int getDecoratedEnd(View view) {
      ViewGroup.MarginLayoutParams params = (vl1) view.getLayoutParams();
      return ((androidx.recyclerview.widget.h)this.wrapped).getDecoratedRight(view) + params.rightMargin;
   }

// Selection drawing of a reader: nothing in the program calls it.
   public static void drawSelection(List selections, Canvas canvas, Paint paint) {
      for (Object item : selections) {
         SelectionItem selection = (SelectionItem) item;
         DebugLog.log("onPressSelectText", selection.describe());
         // Selections with no chars are logged but not drawn. The rectangle runs from the first
         // char's top-left to the bottom-right of the char TimelineFlags.get returns for index 1.
         if (selection.chars != null && selection.chars.size() > 0) {
            CharBox charBox1 = (CharBox) selection.chars.get(0);
            CharBox charBox2 = (CharBox) TimelineFlags.get(selection.chars, 1);
            float startRadius = charBox1.radius;
            float endRadius = charBox2.radius;
            RectF selection_rect = new RectF(charBox1.left, charBox1.top, charBox2.right, charBox2.bottom);
            canvas.drawRoundRect(selection_rect, startRadius / 2.0F, paint.getTextSize() / 2.0F, paint);
         }
      }

   }
   public void drawSelectedChar(CharBox charbox, Canvas canvas, Paint paint) {
      Path path = (Path)this.wrapped;
      if (charbox != null) {
         DebugLog.log("onPressSelectText", "drawSelectedChar");
         // The Path is shared across calls, so it is reset before each outline. A null box draws
         // nothing.
         path.reset();
         path.moveTo(charbox.left, charbox.top);
         path.lineTo(charbox.right, charbox.top);
         path.lineTo(charbox.right, charbox.bottom);
         path.lineTo(charbox.left, charbox.bottom);
         path.lineTo(charbox.left, charbox.top);
         canvas.drawPath(path, paint);
      }

   }
