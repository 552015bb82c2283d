/*
 * Declares each list cell's binding name as an alias of an existing binding class, so both names
 * refer to the same type.
 */
package app.binding

/*
 * The list cells name the data binding of their layout after the layout; the mapper in
 * it.nbf.piazzabm.DataBinderMapperImpl builds these classes for those layouts.
 */
typealias PremioitemBinding = AbstractCardImageBinding
typealias PdvitemBinding = CardDetailBinding
typealias PdvCategoryItemBinding = CardItemBinding2
typealias NoDataItemBinding = CardTextBinding3
typealias MovimentoitemBinding = CardTextBinding
