/*
 * A list of ShaparakBankItem objects that can travel in an Android Parcel. The Object-typed
 * contains, indexOf, lastIndexOf and remove check the type, then call the typed overloads that go
 * to ArrayList. writeToParcel uses writeList and the Parcel constructor uses readList, so CREATOR
 * rebuilds the same items in the same order.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShaparakBank
  extends ArrayList<ShaparakBankItem>
  implements Parcelable
{
  public static final CREATOR CREATOR = new CREATOR(null);
  
  public ShaparakBank() {}
  
  public boolean contains(ShaparakBankItem paramShaparakBankItem)
  {
    return super.contains(paramShaparakBankItem);
  }
  
  /**
   * Calls super.size() directly. size() below delegates here, so pointing this method at size()
   * would recurse without end.
   */
  public int getSize()
  {
    return super.size();
  }
  
  public int indexOf(ShaparakBankItem paramShaparakBankItem)
  {
    return super.indexOf(paramShaparakBankItem);
  }
  
  public int lastIndexOf(ShaparakBankItem paramShaparakBankItem)
  {
    return super.lastIndexOf(paramShaparakBankItem);
  }
  
  /**
   * Removes the item at a position and returns it; an index outside 0 to size-1 throws
   * IndexOutOfBoundsException from ArrayList.
   */
  public final ShaparakBankItem removeItem(int paramInt)
  {
    return removeAt(paramInt);
  }
  
  public ShaparakBankItem removeAt(int paramInt)
  {
    return super.remove(paramInt);
  }
  
  @Override
  public final int size()
  {
    return getSize();
  }
  
  /**
   * Fills the new empty list with items read back by readList, using the item class's loader to
   * resolve their classes.
   */
  public ShaparakBank(Parcel paramParcel)
  {
    this();
    Intrinsics.checkNotNullParameter(paramParcel, "parcel");
    paramParcel.readList(this, ShaparakBankItem.class.getClassLoader());
  }
  
  @Override
  public final boolean contains(Object paramObject)
  {
    // A null argument also fails instanceof, so contains(null) is false even if the list holds a
    // null. In the same case indexOf and lastIndexOf return -1 and remove returns false.
    if (!(paramObject instanceof ShaparakBankItem)) {
      return false;
    }
    return contains((ShaparakBankItem)paramObject);
  }
  
  @Override
  public final int indexOf(Object paramObject)
  {
    if (!(paramObject instanceof ShaparakBankItem)) {
      return -1;
    }
    return indexOf((ShaparakBankItem)paramObject);
  }
  
  @Override
  public final int lastIndexOf(Object paramObject)
  {
    if (!(paramObject instanceof ShaparakBankItem)) {
      return -1;
    }
    return lastIndexOf((ShaparakBankItem)paramObject);
  }
  
  public boolean remove(ShaparakBankItem paramShaparakBankItem)
  {
    return super.remove(paramShaparakBankItem);
  }
  
  @Override
  public final boolean remove(Object paramObject)
  {
    if (!(paramObject instanceof ShaparakBankItem)) {
      return false;
    }
    return remove((ShaparakBankItem)paramObject);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    Intrinsics.checkNotNullParameter(paramParcel, "parcel");
    paramParcel.writeList(this);
  }
  
  public static final class CREATOR implements Parcelable.Creator<ShaparakBank>
  {
    /**
     * Ignores the marker argument. It lets the static field build the creator with null while the
     * no-argument constructor stays private.
     */
    public CREATOR(DefaultConstructorMarker paramMarker)
    {
      this();
    }
    
    private CREATOR() {}
    
    @Override
    public ShaparakBank createFromParcel(Parcel paramParcel)
    {
      Intrinsics.checkNotNullParameter(paramParcel, "parcel");
      return new ShaparakBank(paramParcel);
    }
    
    @Override
    public ShaparakBank[] newArray(int paramInt)
    {
      return new ShaparakBank[paramInt];
    }
  }
}
