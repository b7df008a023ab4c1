package cameratype

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.uploaddoc.model.*

/** Parcel creators of the upload camera modes; a singleton mode wrote one marker int and reads back as itself. */
open class CameraTypeObjectCreator<T>(private val instance: () -> T, private val array: (Int) -> Array<T?>) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = instance().also { parcel.readInt() }
    override fun newArray(size: Int): Array<T?> = array(size)
}

class SelfieCodeCreator : Parcelable.Creator<SelfieCodeCameraType> {
    override fun createFromParcel(parcel: Parcel) = SelfieCodeCameraType(parcel.readString().orEmpty())
    override fun newArray(size: Int): Array<SelfieCodeCameraType?> = arrayOfNulls(size)
}
class CardRevisionCreator : CameraTypeObjectCreator<CardRevisionCameraType>({ CardRevisionCameraType }, { arrayOfNulls(it) })
class CardStandardCreator : CameraTypeObjectCreator<CardStandardCameraType>({ CardStandardCameraType }, { arrayOfNulls(it) })
class CardWnaRevisionCreator : CameraTypeObjectCreator<CardWnaRevisionCameraType>({ CardWnaRevisionCameraType }, { arrayOfNulls(it) })
class DocumentRevisionCreator : CameraTypeObjectCreator<DocumentRevisionCameraType>({ DocumentRevisionCameraType }, { arrayOfNulls(it) })
class DocumentSelfieRevisionCreator : CameraTypeObjectCreator<DocumentSelfieRevisionCameraType>({ DocumentSelfieRevisionCameraType }, { arrayOfNulls(it) })
class DocumentWnaRevisionCreator : CameraTypeObjectCreator<DocumentWnaRevisionCameraType>({ DocumentWnaRevisionCameraType }, { arrayOfNulls(it) })
class DocumentWnaSelfieRevisionCreator : CameraTypeObjectCreator<DocumentWnaSelfieRevisionCameraType>({ DocumentWnaSelfieRevisionCameraType }, { arrayOfNulls(it) })
class FamilyCardRevisionCreator : CameraTypeObjectCreator<FamilyCardRevisionCameraType>({ FamilyCardRevisionCameraType }, { arrayOfNulls(it) })
class NormalRevisionCreator : CameraTypeObjectCreator<NormalRevisionCameraType>({ NormalRevisionCameraType }, { arrayOfNulls(it) })
class NormalStandardCreator : CameraTypeObjectCreator<NormalStandardCameraType>({ NormalStandardCameraType }, { arrayOfNulls(it) })
class SelfieBankCreator : CameraTypeObjectCreator<SelfieBankCameraType>({ SelfieBankCameraType }, { arrayOfNulls(it) })
class SelfieRevisionCreator : CameraTypeObjectCreator<SelfieRevisionCameraType>({ SelfieRevisionCameraType }, { arrayOfNulls(it) })
class SelfieStandardCreator : CameraTypeObjectCreator<SelfieStandardCameraType>({ SelfieStandardCameraType }, { arrayOfNulls(it) })
class SelfieWnaRevisionCreator : CameraTypeObjectCreator<SelfieWnaRevisionCameraType>({ SelfieWnaRevisionCameraType }, { arrayOfNulls(it) })
